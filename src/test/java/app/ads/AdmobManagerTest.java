/*
 * Tests the ad manager through its public calls under Robolectric and reads the results from the
 * analytics events that AnalyticsTest collects from the log. Before each test, setUp initialises
 * ads with a frequency of 2 and idles the main looper so that posted work runs. The tests cover
 * the banner view, the order of interstitial and rewarded events, the frequency counter and the
 * posted interstitial.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import app.firebase.AnalyticsTest;
import app.recom.callback.RecomListener;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // The frequency and posted-interstitial tests expect that, after this call, the first
        // non-preload call is refused and the second is allowed.
        AdmobManager.initAdsWithFrequency(activity, false, "banner", "full", "reward", 2);
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so load callbacks and posted shows happen
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names of the events logged so far, in order. */
    private static List<String> events() {
        // Each logged line is the event name, a space, then the parameters, so the text before the
        // first space is the name. For example, "onAdLoaded Bundle[...]" gives "onAdLoaded".
        return AnalyticsTest.loggedEvents().stream().map(line -> line.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void bannerIsABannerSizedViewInTheContainer() {
        LinearLayout container = new LinearLayout(activity);
        AdmobManager.showBanner(activity, container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Measuring with a spec of 0 for both sides leaves the size unspecified, so the measured
        // width of 320 comes from the banner view itself.
        container.measure(0, 0);
        assertEquals(320, container.getChildAt(0).getMeasuredWidth());
        idle();
        assertTrue(events().contains("onAdLoaded"));
    }

    @Test
    public void interstitialShowsWhenLoadedAndReportsShownThenClosed() {
        AdmobManager.showInterstitial(activity, false);
        idle();
        List<String> events = events();
        // Drops events from earlier work, such as loads started during setUp, and keeps everything
        // from the first call onward.
        events = events.subList(events.indexOf("admob_ad_call"), events.size());
        // Loads are filtered out because a new load can land anywhere among these events. The next
        // assertion checks that the reload started on close is the last event.
        assertEquals(List.of("admob_ad_call", "onAdOpened", "admob_ad_show", "onAdClosed", "admob_ad_close"),
                events.stream().filter(e -> !e.equals("onAdLoaded")).collect(Collectors.toList()));
        assertEquals("onAdLoaded", events.get(events.size() - 1));

        // the ad cached on close shows at once on the next call
        AdmobManager.showInterstitial(activity, false);
        idle();
        events = events();
        // lastIndexOf keeps only the second call's events. Only the first three are compared
        // because the close of this second ad may not have happened yet.
        events = events.subList(events.lastIndexOf("admob_ad_call"), events.size());
        assertEquals(List.of("admob_ad_call", "onAdOpened", "admob_ad_show"), events.subList(0, 3));
    }

    @Test
    public void rewardedAdRewardsTheListener() {
        List<String> results = new ArrayList<>();
        RecomListener listener = new RecomListener() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFailure() {
                results.add("failure");
            }
        };
        AdmobManager.showRewardedAd(activity, listener, false);
        idle();
        assertEquals(List.of("success"), results);
        List<String> events = events();
        // The prefix filter skips load events, so only the reward flow's own steps are compared in
        // order: call, show, reward, close.
        assertEquals(List.of("admob_reward_call", "admob_reward_show", "admob_reward_reward", "admob_reward_close"),
                events.stream().filter(e -> e.startsWith("admob_reward")).collect(Collectors.toList()));

        // a preload, then two requests before any of their ads has loaded: each shows its own ad
        AdmobManager.showRewardedAd(activity, listener, true);
        AdmobManager.showRewardedAd(activity, listener, false);
        AdmobManager.showRewardedAd(activity, listener, false);
        idle();
        assertEquals(List.of("success", "success", "success"), results);
    }

    @Test
    public void frequencyAllowsEveryNthCallAndPreloadsDoNotCount() {
        List<Boolean> allowed = new ArrayList<>();
        // With frequency 2, the four calls give refused, allowed, refused, allowed.
        for (int i = 0; i < 4; i++) {
            allowed.add(AdmobManager.shouldAllowAd(activity, false));
        }
        assertEquals(List.of(false, true, false, true), allowed);
        // A preload is refused and does not advance the count. The next call starts a new pair and
        // is refused, and the one after that is allowed.
        assertFalse(AdmobManager.shouldAllowAd(activity, true));
        assertFalse(AdmobManager.shouldAllowAd(activity, false));
        assertTrue(AdmobManager.shouldAllowAd(activity, false));

        // Frequency 0 refuses this call. Frequency 1 allows every call in a row.
        AdmobManager.initAdsWithFrequency(activity, false, "banner", "full", "reward", 0);
        assertFalse(AdmobManager.shouldAllowAd(activity, false));
        AdmobManager.initAdsWithFrequency(activity, false, "banner", "full", "reward", 1);
        assertTrue(AdmobManager.shouldAllowAd(activity, false));
        assertTrue(AdmobManager.shouldAllowAd(activity, false));
    }

    @Test
    public void postedInterstitialShowsOnlyWhenTheFrequencyAllows() {
        // The first posted call is refused by the frequency, so no ad call is logged. The second
        // is allowed and the ad shows.
        AdmobManager.postShowInterstitial(activity, false);
        idle();
        assertFalse(events().contains("admob_ad_call"));
        AdmobManager.postShowInterstitial(activity, false);
        idle();
        assertTrue(events().contains("admob_ad_show"));
    }
}
