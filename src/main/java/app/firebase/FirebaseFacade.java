/*
 * Static entry point that forwards config fetches, config reads with a default, and analytics
 * events to FirebaseConfig and FirebaseLogger.
 */
package app.firebase;

import android.app.Activity;
import android.content.Context;

public class FirebaseFacade {
    public final static String TAG = "FirebaseManager";

    public static void fetchConfig(Activity activity, boolean isDebug) {
        // Only exceptions thrown while starting the fetch are caught here; failures of the async
        // fetch reach its listener instead.
        try {
            FirebaseConfig.fetchRemoteConfig(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRemoteValue(String key, String defValue) {
        return FirebaseConfig.getRemoteStringOrDefault(key, defValue);
    }

    public static void logEvent(Context context, String event){
        FirebaseLogger.logEvent(context, event);
    }
}
