/*
 * Tests that BarConfig.clone copies the object but shares its map. Also tests when LazyFragment
 * calls loadData, through CountingFragment, which counts loads and can block them with allowed.
 */
package com.belderia.uifeature.immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionTest {

    /**
     * canLoadData returns allowed, so a test can block loading while the fragment stays attached.
     */
    public static class CountingFragment extends LazyFragment {
        int loads;
        boolean allowed = true;

        @Override
        protected boolean canLoadData() {
            return allowed;
        }

        @Override
        protected void loadData() {
            loads++;
        }
    }

    @Test
    public void barConfigCloneIsShallow() {
        BarConfig config = new BarConfig();
        config.statusBarColor = 5;
        BarConfig copy = config.clone();
        assertNotSame(config, copy);
        assertEquals(5, copy.statusBarColor);
        // The map is shared, not copied, so a change to either config's map shows in the other.
        assertSame(config.viewColorMap, copy.viewColorMap);
    }

    @Test
    public void lazyFragmentLoadsOnEachVisibleResume() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingFragment fragment = new CountingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "lazy").commitNow();
        // Adding the fragment with commitNow already loads once.
        assertEquals(1, fragment.loads);

        fragment.setUserVisibleHint(true);
        // Becoming visible loads again.
        assertEquals(2, fragment.loads);
        fragment.setUserVisibleHint(false);
        // A resume while not visible does not load.
        fragment.onResume();
        assertEquals(2, fragment.loads);
        fragment.allowed = false;
        // With canLoadData false, becoming visible loads nothing.
        fragment.setUserVisibleHint(true);
        assertEquals(2, fragment.loads);
    }
}
