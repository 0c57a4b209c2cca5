/*
 * Checks ImageUtils' dp and pixel conversions, the decode sample sizes it derives from bitmap
 * bounds, and bitmap rotation.
 */
package com.belderia.toolkit.utils.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * xhdpi gives a density of 2, and every conversion expectation below relies on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ImageUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills in only the out bounds, as a bounds-only decode would, so no real image is needed.
     */
    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    @Test
    public void dpConversionsFollowTheDensity() {
        // At density 2, 3 dp is 6 px, 3.3 dp is 6.6 px (expected as 7), and 100 px is 50 dp; the
        // expected 98 px bar height is 49 dp.
        assertEquals(6f, ImageUtils.dpToPxFloat(context, 3), 0f);
        assertEquals(7, ImageUtils.dpToPx(context, 3.3f));
        assertEquals(50, ImageUtils.pxToDp(context, 100));
        assertEquals(98, ImageUtils.getBottomBarHeight(context));
    }

    @Test
    public void sampleSizeTakesTheLargerBoundAndRoundsToPowersOfTwo() {
        // On 4000 by 3000, a first limit of 1000 gives 3, which is not a power of two; a second
        // limit of 1000000 alone gives 4; with both limits at -1 the result is 1.
        assertEquals(3, ImageUtils.computeSampleSize(bounds(4000, 3000), 1000, -1));
        assertEquals(4, ImageUtils.computeSampleSize(bounds(4000, 3000), -1, 1000000));
        assertEquals(1, ImageUtils.computeSampleSize(bounds(4000, 3000), -1, -1));
        // The power-of-two variant gives 4 where the plain one gave 3, and 16 for 10000 by 10000
        // at 1000, the first power of two not below 10.
        assertEquals(4, ImageUtils.computePowerOfTwoSampleSize(bounds(4000, 3000), 1000, -1));
        assertEquals(16, ImageUtils.computePowerOfTwoSampleSize(bounds(10000, 10000), 1000, -1));
    }

    @Test
    public void rotationByNinetySwapsTheSides() {
        // A 40 by 20 bitmap turned a quarter turn becomes 20 by 40.
        Bitmap rotated = ImageUtils.rotateBitmap(90, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }
}
