/*
 * Tests SocialManager's store, share and recommendation intents under Robolectric by taking each
 * started activity from the shadow activity. Without remote config, recommendations come from a
 * built-in list whose package names the test expects to share one prefix. The last test calls two
 * private methods through reflection to check how a recommendation string becomes weighted entries
 * and how a pick follows those weights.
 */
package app.recom.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.recom.model.RecomApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Store pages open as a VIEW intent on a market URI, limited to the Play Store package.
     */
    private void assertStoreOpened(String uri) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData().toString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void recommendationsFallBackToTheBuiltInListWithoutRemoteConfig() {
        SocialManager.recommendApp(activity);
        Intent intent = nextStarted();
        assertTrue(intent.getData().toString().startsWith("market://details?id=com.examplegames."));

        // distributeRecomApp returns the package it picked, and the store page it opens must be
        // for that same package.
        String picked = SocialManager.distributeRecomApp(activity);
        assertStoreOpened("market://details?id=" + picked);
        assertTrue(picked.startsWith("com.examplegames."));
    }

    @Test
    public void rateAndPublisherPagesOpenTheStore() {
        SocialManager.rateApp(activity);
        assertStoreOpened("market://details?id=" + activity.getPackageName());
        SocialManager.openDeveloperPage(activity);
        // The publisher name goes into the search query as it is, space included.
        assertStoreOpened("market://search?q=pub:Example Game Studio");
    }

    @Test
    public void sharingOffersTheTextInAChooser() {
        SocialManager.shareText(activity, "hello");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // shareText wraps a SEND intent in a chooser; the SEND intent is in the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

        SocialManager.shareApp(activity);
        send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The app-share text ends with the Play Store web link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void weightedPickFollowsTheWeightsAndSkipsThisApp() {
        // Entries are split on ';' and name from weight on '#'. This app's package is dropped, and
        // so are the empty piece and "e", which has no weight. That leaves a, b, c and d. The
        // ranges are running totals: a 503, b 825, c 1025, and d also 1025, because "x" adds no
        // weight.
        List<RecomApp> apps = ReflectionHelpers.callStaticMethod(SocialManager.class, "parseRecomApps",
                ClassParameter.from(android.content.Context.class, activity),
                ClassParameter.from(String.class, "a#503;b#322;" + activity.getPackageName() + "#900;;e;c#200;d#x"));
        assertEquals(4, apps.size());
        assertEquals(1025, apps.get(3).range);

        Map<String, Integer> counts = new HashMap<>();
        int picks = 20000;
        // Over 20000 picks, each share should be within 0.02 of weight/1025: a about 0.49, b about
        // 0.31, c about 0.20. d, with zero width, is never picked.
        for (int i = 0; i < picks; i++) {
            RecomApp app = ReflectionHelpers.callStaticMethod(SocialManager.class, "selectWeightedApp",
                    ClassParameter.from(List.class, apps));
            counts.merge(app.pkg, 1, Integer::sum);
        }
        assertEquals(503 / 1025.0, counts.get("a") / (double) picks, 0.02);
        assertEquals(322 / 1025.0, counts.get("b") / (double) picks, 0.02);
        assertEquals(200 / 1025.0, counts.get("c") / (double) picks, 0.02);
        assertEquals(null, counts.get("d"));
    }
}
