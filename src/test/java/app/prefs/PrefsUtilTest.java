/*
 * Tests PrefsUtil's wrappers over SharedPreferences with Robolectric's application context. Values
 * in the default store and in named stores stay apart. An empty store name means the default store
 * for puts, gets and remove, but not for contains and clear. clear empties only the named store,
 * and a registered listener fires only for its key in its store.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void namedAndDefaultStoresKeepTheirOwnValues() {
        PrefsUtil.putInt(context, "level", 7);
        // "level" is written to both the default store (7) and the "game" store (3), and neither
        // write overwrites the other.
        PrefsUtil.putInt(context, "level", 3, "game", true);
        PrefsUtil.putString(context, "name", "idiom", "game");
        PrefsUtil.putFloat(context, "volume", 0.5f);
        PrefsUtil.putLong(context, "time", 42L, "game", true);

        assertEquals(7, PrefsUtil.getInt(context, "level", 0));
        assertEquals(3, PrefsUtil.getInt(context, "level", 0, "game"));
        assertEquals("idiom", PrefsUtil.getString(context, "name", "", "game"));
        assertEquals(0.5f, PrefsUtil.getFloat(context, "volume", 0f), 0f);
        assertEquals(42L, PrefsUtil.getLong(context, "time", 0L, "game"));
        // Reads the default store directly, under PrefsUtil.defaultName, to show that a put with
        // no store name lands there.
        assertEquals(7, context.getSharedPreferences(PrefsUtil.defaultName, Context.MODE_PRIVATE).getInt("level", 0));
    }

    @Test
    public void emptyStoreNameFallsBackToTheDefaultStoreExceptForContainsAndClear() {
        PrefsUtil.putBoolean(context, "flag", true, "");
        assertTrue(PrefsUtil.getBoolean(context, "flag", false));
        assertTrue(PrefsUtil.contains(context, "flag"));
        // contains with "" does not fall back to the default store, so it is false even though the
        // default store holds "flag".
        assertFalse(PrefsUtil.contains(context, "flag", ""));

        // clear with "" leaves the default store as it was, which the next assertion shows.
        PrefsUtil.clear(context, "");
        assertTrue(PrefsUtil.getBoolean(context, "flag", false));

        // remove with "" does fall back, so "flag" leaves the default store.
        PrefsUtil.remove(context, "flag", "");
        assertFalse(PrefsUtil.contains(context, "flag"));
        // A null context returns the given default instead of throwing.
        assertEquals("def", PrefsUtil.getString(null, "flag", "def"));
    }

    @Test
    public void clearEmptiesOnlyTheNamedStore() {
        PrefsUtil.putInt(context, "a", 1, "other");
        PrefsUtil.putInt(context, "a", 2);
        PrefsUtil.clear(context, "other");
        assertFalse(PrefsUtil.contains(context, "a", "other"));
        assertEquals(2, PrefsUtil.getInt(context, "a", 0));
    }

    @Test
    public void listenerHearsOnlyItsKey() {
        List<String> heard = new ArrayList<>();
        // Listens to key "gold" in store "game". Of the three writes, only "gold" in "game" is
        // heard; "level" in "game" and "gold" in "other" are not.
        PrefsUtil.registerListener(context, "game", "gold", heard::add);
        PrefsUtil.putInt(context, "gold", 5, "game", true);
        PrefsUtil.putInt(context, "level", 5, "game", true);
        PrefsUtil.putInt(context, "gold", 5, "other", true);
        assertEquals(List.of("gold"), heard);
    }
}
