package com.torveren.crazyidiom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torveren.crazyidiom.R;

import java.io.IOException;
import java.io.InputStream;

public class DisplayUtils {
    private static final int[] DIGITS = {R.drawable.digit_0, R.drawable.digit_1, R.drawable.digit_2,
            R.drawable.digit_3, R.drawable.digit_4, R.drawable.digit_5, R.drawable.digit_6, R.drawable.digit_7,
            R.drawable.digit_8, R.drawable.digit_9};

    /**
     * The picture at the given assets path, or null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream returns null for data it cannot decode, so callers may get null here as
            // well.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The drawable of a single digit, 0 to 9.
     */
    public static int getDigitDrawable(int digit) {
        // Any digit outside 0 to 9 throws ArrayIndexOutOfBoundsException.
        return DIGITS[digit];
    }
}
