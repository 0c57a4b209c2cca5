/*
 * Static Android helpers: bitmap sample-size math and sampled, rotated or circular decoding, dp
 * and px conversion, screen and status-bar measurements, soft-keyboard control, view inflation and
 * a new image Uri in the media library. The dpToPx and pxToDp overloads without a context read the
 * density from the application context stored by init. Before init runs, they read it from the
 * system resources. decodeSampledBitmap first reads only the image bounds. It passes them through
 * computePowerOfTwoSampleSize, which builds on computeSampleSize, and then decodes at that sample
 * size.
 */
package com.belderia.toolkit.utils.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

    public static class Size {
        private int width = 0;
        private int height = 0;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Set only by init and null until then, so the context-free dpToPx and pxToDp fall back to
     * system resources.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Returns the larger of two bounds, and -1 switches a bound off. pixelBound is the per-side
     * factor that brings the pixel count down to maxPixels; sideBound is the fewest whole
     * sideLength steps that fit across either side. Example: 4000x3000 with sideLength 1000 and
     * maxPixels 1,000,000 gives pixelBound ceil(sqrt(12)) = 4 and sideBound min(4, 3) = 3, so the
     * result is 4. With both bounds off the result is 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int sideLength, int maxPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        int pixelBound;
        if(maxPixels == -1) {
            pixelBound = 1;
        } else {
            pixelBound = (int)Math.ceil(Math.sqrt(width * height / maxPixels));
        }

        int sideBound;
        if(sideLength == -1) {
            // This value never reaches the caller: when sideLength is -1, both later branches
            // return pixelBound.
            sideBound = 128;
        } else {
            width /= sideLength;
            height /= sideLength;
            // floor keeps the factor at or below the real ratio. It is 0 when either side is
            // shorter than sideLength, and then pixelBound wins the comparison below.
            sideBound = (int)Math.min(Math.floor(width), Math.floor(height));
        }

        if(sideBound < pixelBound) return pixelBound;
        return maxPixels == -1 && sideLength == -1?1:(sideLength == -1?pixelBound:sideBound);
    }

    /**
     * At most 8, the sample size is rounded up to a power of two: 3 becomes 4 and 5 becomes 8.
     * Above 8 it is rounded up to a multiple of 8: 10 becomes 17 / 8 * 8 = 16.
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int sideLength, int maxPixels) {
        int sampleSize = computeSampleSize(options, sideLength, maxPixels);
        if(sampleSize <= 8) {
            int powerOfTwo;
            // The empty loop doubles until it reaches the first power of two not below sampleSize;
            // a sampleSize of 0 or 1 leaves 1.
            for(powerOfTwo = 1; powerOfTwo < sampleSize; powerOfTwo <<= 1) {
            }

            return powerOfTwo;
        } else {
            return (sampleSize + 7) / 8 * 8;
        }
    }

    /**
     * 根据屏幕密度将dp转换成像素，未初始化时使用系统的屏幕密度
     * @param dp dp值
     * @return 像素值
     */
    public static int dpToPx(float dp) {
        Resources resources;
        if(appContext != null) {
            resources = appContext.getResources();
        } else {
            resources = Resources.getSystem();
        }

        float density = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: density
        // 1.5 and 3 dp give 4.5 + 0.5 = 5.
        return (int)(density * dp + 0.5F);
    }

    /**
     * 根据屏幕密度将dp转换成像素，context为空时使用全局的屏幕密度
     * @param context 上下文，可以为空
     * @param dp dp值
     * @return 像素值
     */
    public static int dpToPx(@Nullable Context context, float dp) {
        return context == null?dpToPx(dp):(int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float dpToPxFloat(@Nullable Context context, float dp) {
        // The context path needs no rounding offset, so density 2 and 3 dp give 6. The null path
        // returns the rounded int.
        return context == null?dpToPx(dp):dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * With inScaled set, decoding with these options scales from the 160 dpi baseline to the
     * device density, for example 3x on a 480 dpi screen.
     */
    public static BitmapFactory.Options createScaledOptions(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        return options;
    }


    /**
     * 在最近修改的图片所在目录下生成一个新的png图片Uri
     * @param activity 用于查询媒体库
     * @return 新图片的Uri，查询失败时返回null
     */
    public static Uri createNewImageUri(Activity activity) {
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = activity.getContentResolver();
        String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc";
        // Sorting by modification date descending puts the newest image first, so only the first
        // row is read.
        Cursor cursor = resolver.query(imagesUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, sortOrder);
        if(cursor == null) {
            return null;
        } else {
            String path;
            if(cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            } else {
                path = "";
            }

            cursor.close();
            int dirEnd = path.lastIndexOf("/") + 1;
            String directory = path.substring(0, dirEnd);
            Date now = new Date(System.currentTimeMillis());
            // The quoted IMG is literal text, so names read IMG_ then the local date and time,
            // plus .png. Only a Uri is built; no file or media row is created.
            SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
            String fileName = dateFormat.format(now) + ".png";
            StringBuilder builder = new StringBuilder();
            builder.append("file://");
            builder.append(directory);
            builder.append(fileName);
            path = builder.toString();
            return Uri.parse(path);
        }
    }


    public static int getBottomBarHeight(Context context) {
        return dpToPx(context, 49.0F);
    }

    /**
     * Writes the display's pixel width and height into point, and leaves point untouched when
     * point, context or the resources are null.
     */
    public static void getScreenSize(Context context, Point point) {
        if(point != null && context != null) {
            if(context.getResources() == null) {
                return;
            }

            point.set(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Uses the framework dimension first. The fallback reads the window's visible frame, so its
     * result reflects the layout at call time.
     */
    public static int getStatusBarHeight(Activity activity) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        // getIdentifier returns 0 when the dimension is not found, which sends control straight to
        // the visible-frame fallback.
        if(identifier > 0) {
            height = activity.getResources().getDimensionPixelSize(identifier);
        }

        if(height <= 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The visible frame starts below the status bar.
            height = frame.top;
        }

        return height;
    }

    public static void hideSoftInput(Activity activity) {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if(activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent) {
        View view;
        try {
            // When parent is non-null, the layout is attached to it and parent itself is returned,
            // not the new child.
            view = View.inflate(context, layoutId, parent);
        } catch (Throwable e) {
            e.printStackTrace();
            view = null;
        }

        return view;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 返回true表示该字符不能出现在XML中
     */
    public static boolean isValidXmlChar(char c) {
        // Returns false for tab, LF, CR and the chars 0x20–0xD7FF and 0xE000–0xFFFD. It returns
        // true for other controls such as 0x01, for 0xFFFE and 0xFFFF, and for each surrogate half
        // 0xD800–0xDFFF, since one char cannot hold a whole supplementary code point.
        return c != '\t' && c != '\n' && c != '\r' && (c < ' ' || c > '\ud7ff') && (c < '\ue000' || c > '\ufffd') && (c < Character.MIN_SUPPLEMENTARY_CODE_POINT || c > Character.MAX_CODE_POINT);
    }

    /**
     * 判断输入法是不是可以输入文字
     * @param context
     * @return
     */
    public static boolean isInputMethodAccepting(Context context) {
        boolean accepting;
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            accepting = inputMethodManager.isAcceptingText();
        } catch (Exception e) {
            accepting = false;
        }

        return accepting;
    }

    public static int pxToDp(float px) {
        Resources resources;
        if(appContext != null) {
            resources = appContext.getResources();
        } else {
            resources = Resources.getSystem();
        }

        float density = resources.getDisplayMetrics().density;
        return (int)(px / density + 0.5F);
    }

    public static int pxToDp(@Nullable Context context, float px) {
        return context == null?pxToDp(px):(int)(px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Deprecated
    public static int getImageRotation(String path) {
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations map to degrees. Normal, mirrored and transposed
            // orientations, a missing tag and an unreadable file all give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if(orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                if(orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                    if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270;
                    }
                } else {
                    rotation = 90;
                }
            } else {
                rotation = 180;
            }

            return rotation;
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap decodeResourceBitmap(Context context, int resId) {
        return context == null?null:BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 根据图片资源id获取图片size
     * @param context
     * @param resId
     * @return
     */
    public static Size getResourceSize(Context context, int resId) {
        Size size;
        if(context == null) {
            size= new Size(0, 0);
        } else {
            // The whole bitmap is decoded only to read its size and is recycled at once. The size
            // is measured after the density scaling that decodeResource applies.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if(bitmap == null) {
                size= new Size(0, 0);
            } else {
                size = new Size(bitmap.getWidth(), bitmap.getHeight());
                bitmap.recycle();
            }
        }

        return size;
    }

    /**
     * createBitmap fits the output to the rotated bounds, so 90 or 270 degrees swap width and
     * height. The filter flag smooths other angles.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        int width = source.getWidth();
        int height = source.getHeight();
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }


    /**
     * 显示或切换软键盘
     * @param activity
     */
    public static void toggleSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(activity.getCurrentFocus() != null) {
            inputMethodManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        }

        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Deprecated
    public static Bitmap toCircleBitmap(Bitmap source) {
        // The output is a square with the shorter side's length. The circle is drawn first as a
        // mask, and SRC_IN keeps source pixels only inside it. The source is drawn unscaled at the
        // origin, so a 200x100 source yields its left 100x100 square, clipped to a circle of
        // radius 50.
        int size = Math.min(source.getWidth(), source.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(size / 2.0F, size / 2.0F, size / 2.0F, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        return output;
    }



    /**
     * 获取采样率低的位图
     * @param context
     * @param data
     * @return
     */
    public static Bitmap decodeSampledBitmap(Context context, byte[] data) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        int densityDpi = displayMetrics.densityDpi;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // The screen supplies both bounds: the longer side as sideLength and the area as
            // maxPixels. A 4000x3000 image on a 1080x1920 screen gives pixelBound
            // ceil(sqrt(12,000,000 / 2,073,600)) = 3 and sideBound min(2, 1) = 1. The size 3
            // rounds up to 4, so the decode is about 1000x750.
            int sampleSize = computePowerOfTwoSampleSize(options, widthPixels > heightPixels?widthPixels:heightPixels, widthPixels * heightPixels);
            options.inTargetDensity = densityDpi;
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
