/*
 * Forwards remote config loading, reads and events to FirebaseFacade, passing the ad manager's
 * enabled state as the fetch call's second argument.
 */
package app.recom.social;

import android.app.Activity;
import android.content.Context;

import app.ads.AdmobManager;
import app.firebase.FirebaseFacade;

public class RecomFacade {

    public static void loadRemoteConfig(Activity activity) {
        FirebaseFacade.fetchConfig(activity, AdmobManager.isEnabled());
    }

    public static String getRemoteValue(String key, String defValue) {
        return FirebaseFacade.getRemoteValue(key, defValue);
    }

    public static void logEvent(Context context, String event) {
        FirebaseFacade.logEvent(context, event);
    }

}
