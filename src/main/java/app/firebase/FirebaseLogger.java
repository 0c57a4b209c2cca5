/*
 * Sends analytics events through one shared analytics instance, created on first use from whatever
 * context is passed at that moment. Each method builds a parameter bundle or passes one through,
 * logs it under the given event name and writes a local log line.
 */
package app.firebase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.log.LogUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLogger {

    private final static String TAG = "FirebaseManager";

    private static FirebaseAnalytics analytics;

    @SuppressLint("MissingPermission")
    private static void initAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(Context context, String key) {
        if (analytics == null) {
            // Later calls reuse the instance built from this first context.
            initAnalytics(context);
        }
        Bundle bundle = new Bundle();
        // The event name serves as both parameter key and value, e.g. "CLICK_HELP" gives
        // {CLICK_HELP: CLICK_HELP}.
        bundle.putString(key, key);
        analytics.logEvent(key, bundle);
        LogUtil.infoMessage(TAG, "firebase on event:" + key);
    }

    /**
     * key 是事件的名字
     */
    public static void logEventWithValue(Context context, String key, String value) {
        if (analytics == null) {
            initAnalytics(context);
        }
        Bundle bundle = new Bundle();
        // The value goes under the event name, as in logEvent.
        bundle.putString(key, value);
        analytics.logEvent(key, bundle);
        LogUtil.infoMessage(TAG, "firebase on event,key:" + key + ",value:" + value);
    }

    /**
     * key event name  bundle 事件所带的数据，可以为null
     */
    public static void logEventWithBundle(Context context, String key, Bundle bundle) {
        if (analytics == null) {
            initAnalytics(context);
        }
        // The caller's bundle goes out unchanged; nothing is added to it.
        analytics.logEvent(key, bundle);
        LogUtil.infoMessage(TAG, "firebase on event,key:" + key + ",bundle:", bundle);
    }

}
