/*
 * Network kinds reported to listeners; only OFF means disconnected.
 */
package com.belderia.nettoolkit;

public enum NetworkStatus {
    OFF,
    MOBILE_3G,
    MOBILE_2G,
    WIFI,
    OTHER,
    MOBILE_4G,
}
