/*
 * Ad id constants that AdHelper inherits by implementing this interface.
 */
package com.torveren.crazyidiom.ads;

public interface AdIds {

    String EMPTY = "";
    String APP_ID = "YOUR_ADMOB_APP_ID";
    String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
