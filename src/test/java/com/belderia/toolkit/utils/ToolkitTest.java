/*
 * Covers ObjectUtils' emptiness, equality and null helpers across Android and androidx container
 * types. It also checks that ReusableStringBuilder hands back one cleared and shrunk builder, and
 * what MultiWindowHelper reports for a plain activity and for null.
 */
package com.belderia.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;

import app.multiwindow.MultiWindowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    @Test
    public void emptinessCoversEachContainerType() {
        LongSparseArray<String> longs = new LongSparseArray<>();
        ArrayMap<String, String> map = new ArrayMap<>();
        assertTrue(ObjectUtils.isEmpty(longs));
        // The Object cast selects the general overload at compile time, so both the typed
        // LongSparseArray overload and the Object path are tested.
        assertTrue(ObjectUtils.isEmpty((Object) longs));
        assertTrue(ObjectUtils.isEmpty((Object) map));
        assertTrue(ObjectUtils.isEmpty((Object) new int[0]));
        assertTrue(ObjectUtils.isEmpty((Object) new SparseArray<String>()));
        // null counts as empty.
        assertTrue(ObjectUtils.isEmpty((Object) null));
        longs.put(1L, "a");
        map.put("k", "v");
        assertTrue(ObjectUtils.isNotEmpty(longs));
        assertFalse(ObjectUtils.isEmpty((Object) map));
        // A plain Object that is no known container is not empty.
        assertFalse(ObjectUtils.isEmpty(new Object()));
        // Two nulls count as equal.
        assertTrue(ObjectUtils.isEqual(null, null));
        assertEquals("d", ObjectUtils.defaultIfNull(null, "d"));
    }

    @Test(expected = NullPointerException.class)
    public void requireAllNonNullRejectsANullElement() {
        // One null among the varargs is enough to throw.
        ObjectUtils.requireAllNonNull("a", null);
    }

    @Test
    public void reusableBuilderIsClearedAndShrunk() {
        ReusableStringBuilder reusable = new ReusableStringBuilder(4, "t");
        StringBuilder builder = reusable.resetAndGet();
        // Appending 200 chars grows the capacity to at least 200, so the check below shows that
        // the next reset shrinks it back to 80 or less.
        builder.append(new char[200]);
        // The same instance comes back each time, cleared rather than replaced.
        assertSame(builder, reusable.resetAndGet());
        assertEquals(0, builder.length());
        assertTrue(builder.capacity() <= 80);
    }

    @Test
    public void multiWindowIsSupportedButNotActiveForAPlainActivity() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        assertTrue(MultiWindowHelper.getInstance().isSupported());
        assertFalse(MultiWindowHelper.getInstance().isInMultiWindow(activity));
        // A null activity gives false instead of throwing.
        assertFalse(MultiWindowHelper.getInstance().isInMultiWindow(null));
    }
}
