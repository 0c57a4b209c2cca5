/*
 * Names game and UI analytics events and sends each through FirebaseFacade. Init, start and end
 * names are prefixed with the running app's package name. Level events carry the level number as a
 * suffix. Click, reward dialog and play count events use the bare constant, so only the three game
 * lifecycle events differ between apps that share this code.
 */
package app.recom.social;

import android.content.Context;

import app.firebase.FirebaseFacade;

public class RecomEvents {

    private static final String gameInitEvent = "EVENT_GAME_INIT";
    private static final String gameStartEvent = "EVENT_GAME_START";
    private static final String gameEndEvent = "EVENT_GAME_END";
    public static final String gameLevelEvent = "EVENT_GAME_LEVEL";
    public static final String gameTimesEvent = "EVENT_GAME_TIMES";

    public static final String clickAnswerEvent = "CLICK_ANSWER";
    public static final String clickHelpEvent = "CLICK_HELP";
    public static final String clickShareEvent = "CLICK_SHARE";
    public static final String clickRewardEvent = "CLICK_REWARD";

    public static final String rewardDialogShowEvent = "REWARD_DIALOG_SHOW";
    public static final String rewardDialogCancelEvent = "REWARD_DIALOG_CANCEL";
    public static final String rewardDialogConfirmEvent = "REWARD_DIALOG_CONFIRM";

    public static void logGameInit(Context context) {
        // For example, package "a.b" gives the event name "a.b_EVENT_GAME_INIT".
        logEvent(context, context.getPackageName() + "_" + gameInitEvent);
    }

    public static void logGameEnd(Context context) {
        logEvent(context, context.getPackageName() + "_" + gameEndEvent);
    }

    public static void logGameLevel(Context context, int level) {
        // Level 3 gives "EVENT_GAME_LEVEL_3", with no package prefix, unlike init, start and end.
        logEvent(context, gameLevelEvent + "_" + level);
    }

    public static void logGameStart(Context context) {
        logEvent(context, context.getPackageName() + "_" + gameStartEvent);
    }

    public static void logGameTimes(Context context) {
        // No count is attached; each call logs the same bare event name.
        logEvent(context, gameTimesEvent);
    }

    public static void clickAnswer(Context context) {
        logEvent(context, clickAnswerEvent);
    }

    public static void clickHelp(Context context) {
        logEvent(context, clickHelpEvent);
    }

    public static void clickReward(Context context) {
        logEvent(context, clickRewardEvent);
    }

    public static void clickShare(Context context) {
        logEvent(context, clickShareEvent);
    }

    public static void rewardDialogShow(Context context) {
        logEvent(context, rewardDialogShowEvent);
    }

    public static void rewardDialogCancel(Context context) {
        logEvent(context, rewardDialogCancelEvent);
    }

    public static void rewardDialogConfirm(Context context) {
        logEvent(context, rewardDialogConfirmEvent);
    }

    /**
     * Public, so any event name can be sent along the same path.
     */
    public static void logEvent(Context context, String event) {
        FirebaseFacade.logEvent(context, event);
    }

}
