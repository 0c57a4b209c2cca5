/*
 * Tests NetworkTypeUtils and NetworkChangeReceiver against Robolectric's shadow connectivity,
 * telephony and wifi services. setUp fetches the ConnectivityManager and grants READ_PHONE_STATE;
 * connect and disconnect swap the active network that the code reads. The status test walks
 * through wifi, LTE mobile, ethernet and no network, then the scan over all networks used when
 * none is active. The other tests check the wifi gateway text and that the receiver reports only
 * changes of status.
 */
package com.belderia.nettoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkToolkitTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void connect(int type) {
        // Sets as active a connected, available NetworkInfo of the given type with subtype 0.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void disconnect() {
        // Clears both the active info and the network list, so the OFF case finds no connection in
        // either.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
    }

    @Test
    public void statusFollowsTheActiveNetworkAndRadio() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(NetworkStatus.WIFI, NetworkTypeUtils.getNetworkStatus(context));
        // Wifi gives the type text "1"; no connection gives "-1", as checked below.
        assertEquals("1", NetworkTypeUtils.getNetworkType(context));

        connect(ConnectivityManager.TYPE_MOBILE);
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // LTE counts as MOBILE_4G. The 3G variant reports it as MOBILE_3G, and its category is
        // "4".
        assertEquals(NetworkStatus.MOBILE_4G, NetworkTypeUtils.getNetworkStatus(context));
        assertEquals(NetworkStatus.MOBILE_3G, NetworkTypeUtils.getNetworkStatusAs3G(context));
        assertEquals("4", NetworkTypeUtils.getNetworkTypeCategory(context));
        assertTrue(NetworkTypeUtils.isMobileNetwork(context));

        connect(ConnectivityManager.TYPE_ETHERNET);
        // Ethernet is connected but is neither wifi nor mobile, so the status is OTHER and
        // isMobileNetwork is false.
        assertEquals(NetworkStatus.OTHER, NetworkTypeUtils.getNetworkStatus(context));
        assertFalse(NetworkTypeUtils.isMobileNetwork(context));

        disconnect();
        assertEquals(NetworkStatus.OFF, NetworkTypeUtils.getNetworkStatus(context));
        assertFalse(NetworkTypeUtils.isNetworkConnected(context));
        assertEquals("-1", NetworkTypeUtils.getNetworkType(context));

        // with no active network the scan passes over a network that vanished and finds the next
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), null);
        Network wifi = ShadowNetwork.newInstance(8);
        shadowOf(connectivity).addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(wifi, capabilities);
        assertEquals(NetworkStatus.WIFI, NetworkTypeUtils.getNetworkStatus(context));
    }

    @Test
    public void gatewayIsTheDhcpGatewayNotTheDhcpServer() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        dhcp.serverAddress = 0x0201A8C0;
        shadowOf(context.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        assertEquals("192.168.1.1", NetworkTypeUtils.getWifiGatewayAddress(context));
    }

    @Test
    public void receiverTellsListenersOnlyOfChanges() {
        connect(ConnectivityManager.TYPE_WIFI);
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance(context);
        List<String> events = new ArrayList<>();
        NetworkStatusListener listener = new NetworkStatusListener() {
            @Override
            public void onNetworkChanged(NetworkStatus status) {
                events.add(status.name());
            }

            @Override
            public void onConnected(NetworkStatus status) {
                events.add("connected");
            }

            @Override
            public void onOff(NetworkStatus status) {
                events.add("off");
            }
        };
        // Adding a listener reports the current status at once: the status, then the connected
        // callback.
        receiver.addListener("key", listener);
        assertEquals(List.of("WIFI", "connected"), events);

        disconnect();
        // Two broadcasts with the same disconnected state give one OFF and one off, because the
        // second is not a change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so it must idle before events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("WIFI", "connected", "OFF", "off"), events);

        receiver.removeListener("key");
        connect(ConnectivityManager.TYPE_WIFI);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener was removed, so reconnecting adds no events and the count stays at 4.
        assertEquals(4, events.size());
    }
}
