/*
 * Wraps the inherited static logEvent with fixed event names for the leaderboard flow: silent and
 * manual sign-in start, success and failure, missing sign-in, missing client, and leaderboard
 * start, success and failure. LeaderboardManager calls these at the branches of its sign-in and
 * display code.
 */
package app.leaderboard;

import android.content.Context;

import app.firebase.FirebaseLogger;

public class LeaderboardEvents extends FirebaseLogger {
    /**
     * The string values, not the constant names, are what reach the logger, so changing a value
     * starts that event over under a new name.
     */
    public static final String SILENT_LOGIN_START = "LEADBOARD_SILENT_LOGIN_START";
    public static final String SILENT_LOGIN_SUCCESS = "LEADBOARD_SILENT_LOGIN_SUCCESS";
    public static final String SILENT_LOGIN_FAILED = "LEADBOARD_SILENT_LOGIN_FAILED";

    public static final String MANUAL_LOGIN_START = "LEADBOARD_MANUAL_LOGIN_START";
    public static final String MANUAL_LOGIN_SUCCESS = "LEADBOARD_MANUAL_LOGIN_SUCCESS";
    public static final String MANUAL_LOGIN_FAILED = "LEADBOARD_MANUAL_LOGIN_FAILED";

    public static final String NOT_SIGNED_IN = "LEADBOARD_NOT_SIGNIN";
    public static final String CLIENT_NULL = "LEADBOARD_CLIENT_NULL";

    public static final String START = "LEADBOARD_START";
    public static final String SUCCESS = "LEADBOARD_SUCCESS";
    public static final String FAILED = "LEADBOARD_FAILED";

    public static final String NAME = "LEADBOARD_NAME";

    /**
     * Passes any event name through unchanged; LeaderboardManager uses it for names built at run
     * time, such as "error-" followed by a status code.
     */
    public static void logEvent2(Context context, String event) {
        logEvent(context, event);
    }

    public static void logClientNull(Context context) {
        logEvent(context, CLIENT_NULL);
    }

    public static void logFailed(Context context) {
        logEvent(context, FAILED);
    }

    /**
     * The display name becomes part of the event name rather than a parameter, so "Player1" logs
     * as "LEADBOARD_NAME_Player1" and each distinct name becomes its own event.
     */
    public static void logName(Context context, String name) {
        logEvent(context, NAME + "_" + name);
    }

    public static void logNotSignedIn(Context context) {
        logEvent(context, NOT_SIGNED_IN);
    }

    public static void logStart(Context context) {
        logEvent(context, START);
    }

    public static void logSuccess(Context context) {
        logEvent(context, SUCCESS);
    }

    public static void logManualLoginFailed(Context context) {
        logEvent(context, MANUAL_LOGIN_FAILED);
    }

    public static void logManualLoginStart(Context context) {
        logEvent(context, MANUAL_LOGIN_START);
    }

    public static void logManualLoginSuccess(Context context) {
        logEvent(context, MANUAL_LOGIN_SUCCESS);
    }

    public static void logSilentLoginFailed(Context context) {
        logEvent(context, SILENT_LOGIN_FAILED);
    }

    public static void logSilentLoginStart(Context context) {
        logEvent(context, SILENT_LOGIN_START);
    }

    public static void logSilentLoginSuccess(Context context) {
        logEvent(context, SILENT_LOGIN_SUCCESS);
    }
}
