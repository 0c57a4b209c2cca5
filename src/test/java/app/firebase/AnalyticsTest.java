/*
 * Checks the text that analytics calls write to the log under the tag FirebaseAnalytics, one line
 * per event, and a remote-config fetch that returns nothing new. loggedEvents is public so that
 * AdmobManagerTest can read ad events the same way.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.leaderboard.LeaderboardEvents;
import app.recom.social.RecomEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the analytics stand-in wrote: one "name params" line per event. */
    public static List<String> loggedEvents() {
        // ShadowLog keeps the log items for each tag. Only each item's message text is kept here.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void gameAndLeaderboardEventsReachAnalytics() {
        RecomEvents.logGameLevel(context, 3);
        RecomEvents.logGameInit(context);
        LeaderboardEvents.logName(context, "Player1");
        LeaderboardEvents.logEvent2(context, "error-7");
        // Without a value, each event's bundle maps the event name to itself. Level 3 gives the
        // name EVENT_GAME_LEVEL_3, the init event is prefixed with the package name and an
        // underscore, the leaderboard name is appended to LEADBOARD_NAME_, and logEvent2 uses its
        // text unchanged as the name.
        assertEquals(List.of(
                "EVENT_GAME_LEVEL_3 Bundle[{EVENT_GAME_LEVEL_3=EVENT_GAME_LEVEL_3}]",
                context.getPackageName() + "_EVENT_GAME_INIT Bundle[{" + context.getPackageName() + "_EVENT_GAME_INIT="
                        + context.getPackageName() + "_EVENT_GAME_INIT}]",
                "LEADBOARD_NAME_Player1 Bundle[{LEADBOARD_NAME_Player1=LEADBOARD_NAME_Player1}]",
                "error-7 Bundle[{error-7=error-7}]"), loggedEvents());
    }

    @Test
    public void valueIsLoggedUnderTheEventName() {
        FirebaseLogger.logEventWithValue(context, "level_up", "7");
        // With a value, the bundle maps the event name to that value instead of to the name.
        assertEquals(List.of("level_up Bundle[{level_up=7}]"), loggedEvents());
    }

    @Test
    public void remoteConfigFetchCompletesWithNothingNewAndDefaultsApply() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FirebaseFacade.fetchConfig(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The message argument prints all logged events if this fails. The first event marks a
        // fetch that finished without new values.
        assertTrue(loggedEvents().toString(), loggedEvents().get(0).startsWith("remote_config_not_updated "));
        // With no fetched value, the given default "2" comes back, and an unknown key reads as
        // empty text.
        assertEquals("2", FirebaseFacade.getRemoteValue("ad_freq", "2"));
        assertEquals("", FirebaseConfig.getRemoteString("recom_pkg"));
    }
}
