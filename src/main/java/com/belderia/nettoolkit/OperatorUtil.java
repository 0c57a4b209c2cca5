/*
 * Static helpers that read carrier and mobile-data state from system services. Each method catches
 * failures and returns a default, UNKNOWN or false, instead of throwing.
 */
package com.belderia.nettoolkit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class OperatorUtil {
    private static final String TAG = "OperatorUtil";

    /**
     * UNKNOWN covers missing permission, an empty subscriber ID, an unmatched prefix or any
     * exception.
     */
    public enum OPERATOR {
        UNKNOWN, China_Mobile, China_Telecom, China_Unicom
    }

    public static OPERATOR getOperator(Context context) {
        try {
            // Without READ_PHONE_STATE the subscriber ID is never read and UNKNOWN is returned.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                String subscriberId = tm.getSubscriberId();
                if (!TextUtils.isEmpty(subscriberId)) {
                    // Only the leading characters matter: three fixed prefix groups map to the
                    // three carrier constants, checked in this order.
                    if (subscriberId.startsWith("46001") || subscriberId.startsWith("46006") || subscriberId.startsWith("46009")) {
                        return OPERATOR.China_Unicom;
                    } else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") || subscriberId.startsWith("46007")) {
                        return OPERATOR.China_Mobile;
                    } else if (subscriberId.startsWith("46003") || subscriberId.startsWith("46011") || subscriberId.startsWith("46005")) {
                        return OPERATOR.China_Telecom;
                    }
                }
            }
        } catch (Exception ex) {
            return OPERATOR.UNKNOWN;
        }

        return OPERATOR.UNKNOWN;
    }

    /**
     * getMobileDataEnabled is not public API, so it is looked up reflectively and made accessible;
     * if lookup or invocation fails, the stack trace is printed and false is returned, so false
     * can mean disabled or unknown.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            final ConnectivityManager conMgr =  (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // hidden API, reached through reflection
            Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabled.setAccessible(true);
            return (Boolean) getMobileDataEnabled.invoke(conMgr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
