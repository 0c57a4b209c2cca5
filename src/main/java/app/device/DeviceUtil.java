/*
 * Builds a device ID string from the IMEI, Android ID and MAC address, and reports other device
 * facts such as build names, cell ID, SIM state and whether an su file exists. Each of the three
 * IDs is resolved through one chain: a static field, then preferences through PrefsUtil, then a
 * text file in an .ids folder under the Downloads directory that FileStorage.getExternalDir
 * returns, then the system; the first non-empty value wins. The system result, or "0" when it is
 * empty, is written back to both preferences and the file, and the static field keeps it for later
 * calls. Most lookups check a permission first and catch their exceptions, falling back to "", -1
 * or false.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.log.LogUtil;

import app.prefs.PrefsUtil;

import com.belderia.iotoolkit.storage.FileStorage;
import com.belderia.toolkit.utils.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtil {
    /**
     * Names of the files in the .ids folder where each resolved ID is saved and later read back.
     */
    private static final String IMEI_FILE = "imei.txt";
    private static final String MAC_FILE = "mac.txt";
    private static final String ANDROID_ID_FILE = "android.txt";
    private static final String IDS_DIR = ".ids";
    private static final String TAG = "DeviceUtil";
    /**
     * Preference keys for the three IDs; loadImei and loadMacAddress also read and write KEY_IMEI
     * and KEY_MAC directly through PrefsUtil.
     */
    private static final String KEY_IMEI = "imei";
    private static final String KEY_MAC = "macaddr";
    private static final String KEY_ANDROID_ID = "android_id";
    private static final List<String> INVALID_MACS = new ArrayList();
    private static final String ZERO = "0";
    /**
     * In-process caches of the resolved IDs; any non-empty value, "0" included, ends every later
     * lookup at the first step.
     */
    private static String androidId;
    private static String imei;
    private static String macAddr;

    static {
        // Values in this list count as no address: getMacAddress, loadMacAddress and
        // resolveMacAddr treat them like an empty string.
        INVALID_MACS.add("02:00:00:00:00:00");
        INVALID_MACS.add("0");
    }


    /**
     * Turns a null setting or a thrown exception into "", so the caller only has to test for
     * empty.
     */
    private static String readAndroidIdFromSettings(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId != null ? androidId : "";
    }

    /**
     * Tries memory, preferences, the .ids file and then Settings.Secure, returning the first
     * non-empty value; only the Settings step writes its result back to both stores.
     */
    private static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            LogUtil.verbose(TAG, "getAndroidIdV2 memory:", androidId);
            return androidId;
        }
        String sp = DeviceUtil.readPref(context, KEY_ANDROID_ID);
        if (!TextUtils.isEmpty(sp)) {
            androidId = sp;
            LogUtil.verbose(TAG, "getAndroidIdV2 sp:", androidId);
            return androidId;
        }
        String sd = DeviceUtil.readFromSdCard(context, ANDROID_ID_FILE);
        if (!TextUtils.isEmpty(sd)) {
            androidId = sd;
            LogUtil.verbose(TAG, "getAndroidIdV2 sd:", androidId);
            return androidId;
        }

        String apiAndroidId = DeviceUtil.readAndroidIdFromSettings(context);
        if (TextUtils.isEmpty(apiAndroidId)) {
            // Storing "0" instead of "" lets later calls stop at memory or preferences instead of
            // reading Settings again.
            apiAndroidId = "0";
        }
        androidId = apiAndroidId;
        //写缓存
        DeviceUtil.savePref(context, KEY_ANDROID_ID, apiAndroidId);
        //写sd
        DeviceUtil.saveToSdCard(context, androidId, ANDROID_ID_FILE);
        LogUtil.verbose(TAG, "getAndroidIdV2 api:", androidId);
        return androidId;
    }


    public static String getDeviceId(Context context) {
        // The IDs are resolved in the order IMEI, MAC, Android ID, but they are joined below in
        // the order IMEI, Android ID, MAC.
        String devId = DeviceUtil.resolveImei(context);
        String macAddress = DeviceUtil.resolveMacAddr(context);
        String androidId = DeviceUtil.getAndroidId(context);
        StringBuilder sb = new StringBuilder();

        // Empty parts become "0", so sanitize never receives null.
        String imeiPart = TextUtils.isEmpty(devId) ? ZERO : devId;
        String macPart = TextUtils.isEmpty(macAddress) ? ZERO : macAddress;
        String androidIdPart = TextUtils.isEmpty(androidId) ? ZERO : androidId;
        // The int 2 is appended as the character '2' between the parts; for example, IMEI "0",
        // Android ID "3f9c" and MAC "0A:1B" give "0" + "2" + "3f9c" + "2" + "0AZ1B" =
        // "023f9c20AZ1B".
        sb.append(DeviceUtil.sanitize(imeiPart)).append(2).append(DeviceUtil.sanitize(androidIdPart)).append(2).append(DeviceUtil.sanitize(macPart));
        return sb.toString();
    }


    /**
     * Joins manufacturer and model with a hyphen; for example, "mk" and "md" give "mk-md".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * 数据脱敏,非数字和[ABCDEFabcdef]用Z代替
     */
    private static String sanitize(String s) {
        // Keeps one output character per input character, so the length stays the same; for
        // example, "12:ab:CD" becomes "12ZabZCD" and "g7" becomes "Z7".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            boolean isLetterOrDigit = (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f');
            if (!isLetterOrDigit) {
                ch = 'Z';// 'Z'替换非法字符
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted, when there is no TelephonyManager, when
     * getDeviceId returns null, or when the call throws.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(@NonNull Context context) {
        String str = "";
        boolean hasPermission = DeviceUtil.hasPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    str = manager.getDeviceId();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "getIMEI through system api exception ", e.getMessage());
            }
        }
        return str != null ? str : "";
    }

    /**
     * Checks memory and preferences again and then asks getImei; it caches and stores only a
     * non-empty result and leaves the "0" default to resolveImei.
     */
    private static String loadImei(@NonNull Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String deviceImei = PrefsUtil.get(context, KEY_IMEI, "");

        if (!TextUtils.isEmpty(deviceImei)) {
            imei = deviceImei;
            return imei;
        }

        deviceImei = getImei(context);
        if (!TextUtils.isEmpty(deviceImei)) {
            imei = deviceImei;
            PrefsUtil.put(context, KEY_IMEI, deviceImei);
        }

        return deviceImei;
    }

    /**
     * Follows the same permission and fallback rules as getImei, but reads the subscriber ID.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(@NonNull Context context) {
        String str = "";
        boolean hasPermission = DeviceUtil.hasPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    str = manager.getSubscriberId();
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "getIMSI through system api exception ", e.getMessage());
            }
        }
        return str != null ? str : "";
    }

    /**
     * Uses the same chain as getAndroidId with KEY_IMEI and IMEI_FILE; the system step goes
     * through loadImei, and an empty result is replaced by "0" before it is written to both
     * stores.
     */
    private static String resolveImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            LogUtil.verbose(TAG, "getImeiV2 memory:", imei);
            return imei;
        }

        String sp = DeviceUtil.readPref(context, KEY_IMEI);
        if (!TextUtils.isEmpty(sp)) {
            imei = sp;
            LogUtil.verbose(TAG, "getImeiV2 sp:", imei);
            return imei;
        }
        String sd = DeviceUtil.readFromSdCard(context, IMEI_FILE);
        if (!TextUtils.isEmpty(sd)) {
            imei = sd;
            LogUtil.verbose(TAG, "getImeiV2 sd:", imei);
            return imei;
        }

        String apiImei = DeviceUtil.loadImei(context);
        if (TextUtils.isEmpty(apiImei)) {
            apiImei = "0";
        }
        imei = apiImei;
        //写缓存
        DeviceUtil.savePref(context, KEY_IMEI, apiImei);
        //写sd
        DeviceUtil.saveToSdCard(context, apiImei, IMEI_FILE);
        LogUtil.verbose(TAG, "getImeiV2 api:", imei);
        return imei;
    }

    /**
     * Scans the interfaces for one whose name equals name and formats its hardware address; an
     * interface with no address is skipped, and "" is returned when nothing matches.
     */
    private static String getMacByName(String name) throws SocketException {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Enumeration<NetworkInterface> enu = NetworkInterface.getNetworkInterfaces();
        while (enu.hasMoreElements()) {
            NetworkInterface network = enu.nextElement();
            String networkName = network.getName();
            if (!TextUtils.isEmpty(networkName) && networkName.equals(name)) {
                byte[] mac = network.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }

                StringBuilder res = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte as its unsigned value, so (byte) 0xFF gives "FF"; the
                    // bytes {0x0A, 0xFF} build "0A:FF:", and the trailing colon is then removed to
                    // give "0A:FF".
                    res.append(String.format("%02X:", b));
                }

                if (res.length() > 0) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        }
        return "";
    }

    /**
     * Uses the same chain as resolveImei, but the system result is also replaced by "0" when it is
     * in INVALID_MACS, and the resolved value goes to macAddr and both stores.
     */
    private static String resolveMacAddr(Context context) {
        if (!TextUtils.isEmpty(macAddr)) {
            LogUtil.verbose(TAG, "getMacAddrV2 memory:", macAddr);
            return macAddr;
        }

        String sp = DeviceUtil.readPref(context, KEY_MAC);
        if (!TextUtils.isEmpty(sp)) {
            macAddr = sp;
            LogUtil.verbose(TAG, "getMacAddrV2 sp:", macAddr);
            return macAddr;
        }
        String sd = DeviceUtil.readFromSdCard(context, MAC_FILE);
        if (!TextUtils.isEmpty(sd)) {
            macAddr = sd;
            LogUtil.verbose(TAG, "getMacAddrV2 sd:", macAddr);
            return macAddr;
        }

        String apiMacAddr = DeviceUtil.loadMacAddress(context);
        LogUtil.verbose(TAG, "apiMacAddr system api:", apiMacAddr);
        if (TextUtils.isEmpty(apiMacAddr) || INVALID_MACS.contains(apiMacAddr)) {
            macAddr = apiMacAddr = "0";
        }
        macAddr = apiMacAddr;
        LogUtil.verbose(TAG, "getMacAddrV2 api:", apiMacAddr);

        //写缓存
        DeviceUtil.savePref(context, KEY_MAC, macAddr);
        //写sd
        DeviceUtil.saveToSdCard(context, apiMacAddr, MAC_FILE);


        return apiMacAddr;
    }

    /**
     * Tries WifiInfo under ACCESS_WIFI_STATE first; if that gives nothing or a value in
     * INVALID_MACS, it reads the wlan0 or eth0 interface through getMacByConfig, which checks no
     * permission.
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress(@NonNull Context context) {
        String str = "";
        boolean hasPermission = DeviceUtil.hasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE);
        if (hasPermission) {
            try {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (manager != null) {
                    WifiInfo info = manager.getConnectionInfo();
                    if (info != null) {
                        str = info.getMacAddress();
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "getMacAddress through system api exception ", e.getMessage());
            }
        }
        if (TextUtils.isEmpty(str) || INVALID_MACS.contains(str)) {
            str = DeviceUtil.getMacByConfig();
        }
        return str != null ? str : "";
    }

    /**
     * Unlike resolveMacAddr, this method skips a stored value that is in INVALID_MACS, such as
     * "0", and asks getMacAddress; a non-empty answer is cached in macAddr and stored under
     * KEY_MAC.
     */
    private static String loadMacAddress(Context context) {
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }

        String macAddress = PrefsUtil.get(context, KEY_MAC, "");

        if (!TextUtils.isEmpty(macAddress) && !INVALID_MACS.contains(macAddress)) {
            macAddr = macAddress;
            return macAddr;
        }

        macAddress = getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            macAddr = macAddress;
            PrefsUtil.put(context, KEY_MAC, macAddress);
        }
        return macAddress;
    }

    /**
     * Tries eth0 only when wlan0 yields nothing; any exception, including a SocketException from
     * the interface scan, is printed and gives "".
     */
    private static String getMacByConfig() {
        try {
            String str = getMacByName("wlan0");
            LogUtil.verbose(TAG, "getMacByConfig:", str);
            if (TextUtils.isEmpty(str)) {
                str = getMacByName("eth0");
                LogUtil.verbose(TAG, "getMacByConfig2:", str);
            }
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getProductName() {
        return Build.MANUFACTURER + "-" + Build.PRODUCT;
    }

    /**
     * Returns the GSM cell ID or the CDMA base station ID when ACCESS_FINE_LOCATION is granted; -1
     * means no permission, an exception, or a location of neither type, and a null location also
     * gives -1 because instanceof is false for null.
     */
    public static int getCellId(Context context) {
        boolean hasPermission = DeviceUtil.hasPermission(context.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int cellId = -1;

        if (hasPermission) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    CellLocation cellLocation = manager.getCellLocation();
                    if (cellLocation instanceof GsmCellLocation) {
                        cellId = ((GsmCellLocation) cellLocation).getCid();
                    } else if (cellLocation instanceof CdmaCellLocation) {
                        cellId = ((CdmaCellLocation) cellLocation).getBaseStationId();
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "getMobileCellId through system api exception ", e.getMessage());
            }
        }
        return cellId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String readPref(Context context, String key) {
        return PrefsUtil.get(context, key, "");
    }

    /**
     * 读取sdcard里的id
     */
    private static String readFromSdCard(Context context, String fileName) {
        // Reads <external Downloads dir>/.ids/<fileName>; it returns "" when
        // WRITE_EXTERNAL_STORAGE is not granted, when the directory or file is absent, or when
        // reading throws. saveToSdCard checks the same permission.
        String content = "";
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            return content;
        }

        try {
            File externalDir = FileStorage.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (externalDir == null) {
                return content;
            }
            File cacheDir = new File(externalDir, IDS_DIR);
            if (cacheDir.exists()) {
                File file = new File(cacheDir, fileName);
                if (file.exists()) {
                    content = FileUtil.readFile(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * For example, release "r1", manufacturer "mk", product "pd" and model "md" give
     * "Androidr1-mk-pd(md)", with no space after "Android".
     */
    public static String getUserAgent() {
        return "Android" + getOsVersion() + "-" + getProductName() + "(" + getModel() + ")";
    }

    /**
     * Checks the permission for this process's own pid and uid; an exception counts as not
     * granted.
     */
    private static boolean hasPermission(Context context, String permission) {
        try {
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only for SIM_STATE_READY; a null context or a missing TelephonyManager gives false.
     */
    public static boolean isSimReady(Context context) {

        if (context == null) {
            return false;
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Returns true as soon as a file named su exists in any of the five directories; it tests only
     * whether the file exists.
     */
    public static boolean isRooted() {
        String binPath = "/system/bin/";
        String xBinPath = "/system/xbin/";
        String[] paths = {binPath, xBinPath, "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};
        for (String path : paths) {
            File file = new File(path + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static void savePref(Context context, String key, String content) {
        PrefsUtil.put(context, key, content);
    }

    /**
     * Writes to the same .ids path that readFromSdCard reads and creates the folder first; a
     * missing permission or external directory skips the write, and exceptions are printed, not
     * thrown.
     */
    private static void saveToSdCard(Context context, String content, String fileName) {
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            return;
        }
        try {
            File externalDir = FileStorage.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
            if (externalDir == null) {
                return;
            }
            File cacheDir = new File(externalDir, IDS_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, fileName);
            LogUtil.verbose(TAG, "saveStringToFile:", file.toString());
            FileUtil.writeFile(content, file.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
