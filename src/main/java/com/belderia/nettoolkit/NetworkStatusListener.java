/*
 * Adapter for ConnectionListener with empty callbacks, so subclasses override only the network
 * kinds they need; the receiver may call several of them for one change.
 */
package com.belderia.nettoolkit;

public abstract class NetworkStatusListener implements ConnectionListener {

    /**
     * Set by putListener; the remove methods read it to clear the key from the persistent set.
     */
    public boolean persistent = false;

    @Override
    public void onConnectionChanged(boolean connected) {

    }

    public void onConnected(NetworkStatus networkStatus) {

    }

    public void on2G(NetworkStatus networkStatus) {

    }

    public void onMobile(NetworkStatus networkStatus) {

    }

    public void on3G(NetworkStatus networkStatus) {

    }

    public void on4G(NetworkStatus networkStatus) {

    }

    public void onNonWifiConnected(NetworkStatus networkStatus) {

    }

    public void onOff(NetworkStatus networkStatus) {

    }

    public void onWifi(NetworkStatus networkStatus) {

    }

    public void onReset() {

    }

    public void onNetworkChanged(NetworkStatus networkStatus) {

    }
}
