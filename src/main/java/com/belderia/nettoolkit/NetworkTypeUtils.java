/*
 * Reads Android connectivity, telephony and Wi-Fi state and turns it into strings, numeric-string
 * codes, NetworkStatus values and booleans. Most queries start from getActiveNetworkInfo, which
 * prefers the system's active network when it is connected and otherwise scans all networks
 * through findConnectedNetworkInfo. The resulting NetworkInfo is then mapped to a fine-grained
 * code (getNetworkTypeCode), a coarse category (getNetworkTypeCategory) or a NetworkStatus. Two
 * static fields memoize the network info and the Wi-Fi BSSID, and a stored value is returned
 * unchanged until the matching setter replaces it. Other helpers resolve host names, pick a local
 * interface address, read the DHCP gateway, and switch Wi-Fi or open its settings.
 */
package com.belderia.nettoolkit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.annotation.RequiresPermission;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.LinkedList;

/**
 * Every method is static, and the two cache fields are shared by all callers in the process.
 */
public class NetworkTypeUtils {
    private static final String TAG = "NetWorkTypeUtils";
    /**
     * Filled lazily by getCachedNetworkInfo or directly by setCachedNetworkInfo; while it is null,
     * the next cached lookup queries the system again.
     */
    private static NetworkInfo cachedNetworkInfo;
    /**
     * A null or empty value means unknown, so getCachedWifiBssid repeats the lookup instead of
     * returning it.
     */
    private static String cachedBssid ;

    /**
     * Get currently active network info
     *
     * @param context Application context
     * @return Active network info, may be null
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context yields null rather than an exception, so callers see the same result as
        // having no connection.
        if (context == null) {
            return null;
        }

        // Any exception from the system services is printed and turned into null, which callers
        // read as no network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return null;
            }

            // Try to get active network info first
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // An active network that exists but is not yet connected is not returned; the method
            // falls through to the scan instead.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return activeNetwork;
            }

            // If active network is not available, find the first connected
            // network
            return findConnectedNetworkInfo(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The stored value is returned without re-checking connectivity, so it can describe a network
     * that has since gone; setCachedNetworkInfo replaces or clears it.
     */
    public static NetworkInfo getCachedNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }

        // Only a non-null value short-circuits; a lookup that found nothing is retried on the next
        // call.
        if (cachedNetworkInfo != null) {
            return cachedNetworkInfo;
        }

        cachedNetworkInfo = getActiveNetworkInfo(context);
        return cachedNetworkInfo;
    }

    /**
     * Resolve hostname to IP address
     *
     * @param hostname Hostname to resolve
     * @return IP address or empty string if resolution fails
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static String resolveHostAddress(String hostname) {
        try {
            return InetAddress.getByName(hostname).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Find first available connected network
     *
     * @param connectivityManager ConnectivityManager system service
     * @return Connected NetworkInfo or null
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo findConnectedNetworkInfo(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return null;
        }

        try {
            // Below API 23 the older getAllNetworkInfo array is used; from API 23 on, networks are
            // inspected through their capabilities.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // For devices below Android 6.0
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null && networkInfos.length > 0) {
                    // Returns the first connected entry in array order, with no VPN or
                    // internet-capability filter, unlike the newer branch.
                    for (NetworkInfo networkInfo : networkInfos) {
                        if (networkInfo != null && networkInfo.isConnected()) {
                            return networkInfo;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For Android 6.0 and above
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks != null && networks.length > 0) {
                    // A network qualifies only when it is not a VPN, its NetworkInfo is connected
                    // and it advertises NET_CAPABILITY_INTERNET; the first match in getAllNetworks
                    // order wins.
                    for (Network network : networks) {
                        // Skip VPN networks
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        // getNetworkCapabilities can return null for a network that vanished
                        // mid-scan; that one network is skipped.
                        if (capabilities == null || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            continue;
                        }

                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.isConnected() &&
                                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            return networkInfo;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the scan is printed and the method reports no connected
            // network.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Get local IP address
     *
     * @param isIPv4 true for IPv4, false for IPv6
     * @return Local IP address string, empty string if failed
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static String getLocalIpAddress(boolean isIPv4) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // addFirst reverses the order of discovery, so addresses of later interfaces, and
            // later addresses within an interface, are tried first; interfaces A(a1, a2) and B(b1)
            // give the order b1, a2, a1.
            LinkedList<InetAddress> inetAddresses = new LinkedList<>();

            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                // Interfaces that are down or are loopback are skipped as a whole.
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        inetAddresses.addFirst(enumIpAddr.nextElement());
                    }
                }
            }

            for (InetAddress address : inetAddresses) {
                // Each address is checked again for loopback, since a non-loopback interface can
                // still carry one.
                if (!address.isLoopbackAddress()) {
                    String host = address.getHostAddress();
                    // Textual IPv6 always contains a colon and dotted IPv4 never does, so the
                    // colon alone separates the families.
                    boolean isIPv4Address = host.indexOf(':') < 0;
                    if (isIPv4) {
                        if (isIPv4Address) {
                            return host;
                        }
                    } else {
                        if (!isIPv4Address) {
                            // The scope suffix is dropped and hex digits are upper-cased, so
                            // "fe80::1%wlan0" becomes "FE80::1".
                            int index = host.indexOf('%');
                            return index < 0 ? host.toUpperCase() : host.substring(0, index).toUpperCase();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Empty string when no address of the requested family exists or enumeration failed.
        return "";
    }

    /**
     * @return 返回网络类型名称
     */
    @Deprecated
    @SuppressLint("MissingPermission")
    public static String getNetworkTypeName(Context context) {
        // Stays null when the context is null or the lookup fails before a type name is read.
        String netType = null;
        if (context == null) {
            return netType;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // The type name is lowercased, so "WIFI" becomes "wifi" and is returned as-is.
            netType = ni.getTypeName().toLowerCase();
            if (!"wifi".equalsIgnoreCase(netType)) {
                // For non-Wi-Fi types the lowercased extra info is used; if that call throws,
                // netType keeps the lowercased type name, such as "mobile".
                netType = ni.getExtraInfo().toLowerCase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }

    /**
     * @return 返回网络类型编码
     */
    public static String getNetworkType(Context context) {
        // "-999" marks a missing context, distinct from "-1" for no network.
        if (context == null) {
            return "-999";
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return getNetworkTypeCode(context, activeNetworkInfo);
    }

    /**
     * 获取网络类型编码
     */
    private static String getNetworkTypeCode(Context context, NetworkInfo activeNetworkInfo) {
        // Codes: "-999" null context, "-1" no network or a mobile radio with no case, "1" Wi-Fi,
        // "2" to "19" mobile radio types, "25" Bluetooth, "26" VPN, "-1000" any other type such as
        // Ethernet.
        String type = "-1";

        if (context == null) {
            return "-999";
        }
        if (activeNetworkInfo == null) {
            return "-1";
        }

        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // WiFi网络
            type = "1";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动网络
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = tm.getNetworkType();
            // The radio type is read live on every call; a value with no case, such as
            // NETWORK_TYPE_UNKNOWN, leaves type at "-1".
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
                    type = "2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
                    type = "3";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS://UMTS
                    type = "4";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    type = "8";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // CDMA2000 1xEVDO
                    type = "9";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // CDMA2000 1xEVDO
                    type = "10";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT: // CDMA2000 1xRTT
                    type = "11";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    type = "5";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    type = "6";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    type = "7";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN://iDen
                    type = "16";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // CDMA2000 1xEVDO
                    type = "13";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE://lte
                    type = "14";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    type = "15";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    type = "12";
                    break;
                case TelephonyManager.NETWORK_TYPE_GSM:
                    type = "17";
                    break;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    type = "18";
                    break;
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    type = "19";
                    break;
            }
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) { // 蓝牙网络
            type = "25";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) { // VPN网络
            type = "26";
        } else {
            type = "-1000";
        }
        return type;
    }

    /**
     * 获取网络类型编码
     */
    public static String getCachedNetworkType(Context context) {
        // Uses the memoized NetworkInfo, but the mobile radio type is still read from
        // TelephonyManager on every call.
        if (context == null) {
            return "-999";
        }

        NetworkInfo activeNetworkInfo = getCachedNetworkInfo(context);
        return getNetworkTypeCode(context, activeNetworkInfo);
    }

    /**
     * 获取网络类型大类编码
     */
    public static String getNetworkTypeCategory(Context context) {
        // Returns "0" for Wi-Fi and "2", "3" or "4" for the 2G, 3G and LTE groups; anything else
        // stays "-1", including Bluetooth, VPN, Ethernet, an unlisted radio type, or a null
        // context, which makes getActiveNetworkInfo return null.
        String type = "-1";
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return "-1";
        }

        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) { // WiFi网络
            type = "0";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 移动网络
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "-1";
            }

            int networkType = tm.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
                case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
                case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA（2G）
                case TelephonyManager.NETWORK_TYPE_IDEN: // IDEN（2G）
                case TelephonyManager.NETWORK_TYPE_1xRTT: //1xRTT
                case TelephonyManager.NETWORK_TYPE_GSM: //GSM
                    type = "2";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // CDMA2000 1xEVDO (3G)
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // CDMA2000 1xEVDO (3G)
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // CDMA2000 1xEVDO (3G)
                case TelephonyManager.NETWORK_TYPE_HSUPA: //HSUPA (3G)
                case TelephonyManager.NETWORK_TYPE_UMTS: //UMTS (3G)
                case TelephonyManager.NETWORK_TYPE_HSPA: //HSPA (3G)
                case TelephonyManager.NETWORK_TYPE_HSDPA: //HSDPA (3G)
                case TelephonyManager.NETWORK_TYPE_EHRPD: //EVHRPD (3G)
                case TelephonyManager.NETWORK_TYPE_HSPAP: //HSPAP （3G）
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA: // TD_SCDMA (3G)
                    type = "3";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE://lte
                    type = "4";
                    break;
            }
        }

        return type;
    }


    /**
     * @return 返回运营商名字
     */
    public static String getCarrierName(Context context) {
        // Empty when the context or TelephonyManager is missing; getNetworkOperatorName can itself
        // return an empty string.
        String carrierName = "";
        if (context != null) {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                carrierName = manager.getNetworkOperatorName();
            }
        }
        return carrierName;
    }

    /**
     * Folds MOBILE_4G into MOBILE_3G and passes every other status through unchanged.
     */
    public static NetworkStatus getNetworkStatusAs3G(Context context) {
        NetworkStatus networkStatus = getNetworkStatus(context);
        if (networkStatus == NetworkStatus.MOBILE_4G) {
            networkStatus = NetworkStatus.MOBILE_3G;
        }
        return networkStatus;
    }

    /**
     * @return 返回连接状态网络类型状态
     */
    public static NetworkStatus getNetworkStatus(Context context) {

        // A null context gives a null info here and so OFF.
        NetworkInfo info = getActiveNetworkInfo(context);

        if (info == null) {
            return NetworkStatus.OFF;
        }
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        }

        // Any other non-mobile connection, such as Ethernet, Bluetooth or VPN, is OTHER. A mobile
        // one is classified by the cellular radio type, and anything not 2G or LTE falls to
        // MOBILE_3G.
        if (ConnectivityManager.TYPE_MOBILE != info.getType()) {
            return NetworkStatus.OTHER;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only GPRS, CDMA and EDGE count as 2G here, whereas getNetworkTypeCategory also puts
        // IDEN, 1xRTT and GSM in its 2G group, so a GSM link is MOBILE_3G here.
        int netType = telephonyManager.getNetworkType();
        switch (netType) {
            //2G
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
            default:
                return NetworkStatus.MOBILE_3G;

        }


    }


    /**
     * @return 返回连接WIFI网关
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static String getWifiGatewayAddress(Context context) {
        String gatewayAddrStr = "";
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return gatewayAddrStr;
            }
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // formatIpAddress reads the int in little-endian byte order.
            int gatewayAddr = dhcpInfo.gateway;
            gatewayAddrStr = Formatter.formatIpAddress(gatewayAddr);
        }

        return gatewayAddrStr;
    }

    /**
     * @return 判断Wifi开关是否打开
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static boolean isWifiEnabled(Context context) {
        // Reports the Wi-Fi switch state, not whether a Wi-Fi network is connected; it is false
        // when the context or WifiManager is missing.
        boolean isEnabled = false;
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                isEnabled = wifiManager.isWifiEnabled();
            }
        }
        return isEnabled;
    }

    /**
     * Returns the connected access point's BSSID, or an empty string when the context is missing,
     * ACCESS_WIFI_STATE is not granted to the application context, no BSSID is reported, or a call
     * throws.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiBssid(Context context) {
        if (context == null || context.getApplicationContext() == null
                || !PermissionUtils.hasPermission(context.getApplicationContext(),"android.permission.ACCESS_WIFI_STATE")) {
            return "";
        }

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // An empty BSSID is treated the same as none and yields an empty string.
                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID())) {
                    return wifiInfo.getBSSID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get cached BSSID
     */
    public static String getCachedWifiBssid(Context context) {
        // Only a non-empty stored value short-circuits, so an empty result from a failed lookup is
        // retried next time; a null context with nothing stored returns an empty string without
        // storing it.
        if (!TextUtils.isEmpty(cachedBssid)) {
            return cachedBssid;
        }

        if (context == null) {
            return "";
        }
        cachedBssid = getWifiBssid(context);
        return cachedBssid;
    }

    /**
     * @param context
     * @return 判断是否为连接Mobile网络
     */
    public static boolean isMobileNetwork(Context context) {
        // Classifies through getNetworkStatus, so it shares that method's mapping of radio types.
        return isMobileStatus(getNetworkStatus(context));
    }

    /**
     * @param status
     * @return 判断是否为Mobile网络
     */
    public static boolean isMobileStatus(NetworkStatus status) {
        // Any mobile class, including the MOBILE_3G fallback for an unknown radio type, counts as
        // mobile; OTHER does not.
        if (status != NetworkStatus.WIFI && status != NetworkStatus.OFF && status != NetworkStatus.OTHER) {
            return true;
        }
        return false;
    }

    /**
     * @return 判断是否连接网络
     */
    public static boolean isNetworkConnected(Context context) {
        // True only for a connected network, because getActiveNetworkInfo returns null otherwise.
        return getActiveNetworkInfo(context) != null;
    }

    /**
     * 跳转到手机设置页面
     */
    public static void openWirelessSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such
            // as the application context.
            context.startActivity(intent);
        }
    }

    /**
     * Set cached network info
     */
    public static void setCachedNetworkInfo(NetworkInfo networkInfo) {
        // Passing null clears the cache, so the next getCachedNetworkInfo queries the system
        // again.
        cachedNetworkInfo = networkInfo;
    }

    /**
     * Enable/disable Wi-Fi based on the boolean argument
     *
     * @param enable true to enable, false to disable
     */
    @RequiresPermission(Manifest.permission.CHANGE_WIFI_STATE)
    public static void setWifiEnabled(Context context, boolean enable) {
        if (context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                // The call is skipped when the switch already matches the requested state.
                if (wifi.isWifiEnabled() != enable) {
                    wifi.setWifiEnabled(enable);
                }
            }
        }
    }

    /**
     * Set cached BSSID
     */
    public static void setCachedBssid(String bssid) {
        // Setting null or an empty string makes getCachedWifiBssid look the BSSID up again.
        cachedBssid = bssid;
    }
}
