/*
 * Handles cutout device models and toggles the translucent status-bar flag. A static set of model
 * names is seeded at class load and grows when registerCurrentDevice finds a cutout through
 * NotchSupport. isCutoutSupported returns false for listed models and otherwise the inverse of
 * NotchSupport.hasCutout. addCutoutPadding adds right padding whenever that result is false.
 */
package com.belderia.uifeature.immersion;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import base.common.ui.bar.NotchSupport;
import base.common.ui.bar.StatusBarTint;

import java.util.HashSet;
import java.util.Set;

public class CutoutUtils {

    /**
     * 沉浸式工具类，适配多种手机
     */

    public static final String PREFS_NAME = "qy_media_player_sp";
    public static final String KEY_CUTOUT_DEVICE = "cutout_device";

    private static boolean hasCutout;
    private static boolean cutoutChecked = false;

    private static Set<String> knownCutoutModels = new HashSet<String>();
    static {
        knownCutoutModels.add("PAAT00");
        knownCutoutModels.add("PACM00");
        knownCutoutModels.add("PACT00");
        knownCutoutModels.add("PAAM00");
        knownCutoutModels.add("vivo X21");
        knownCutoutModels.add("vivo X21A");
        knownCutoutModels.add("vivo X21UD");
        knownCutoutModels.add("vivo X21UD A");
        knownCutoutModels.add("vivo Y85");
        knownCutoutModels.add("vivo Y85A");
        knownCutoutModels.add("ASUS_X00QD");
        knownCutoutModels.add("ZTE A2019 Pro");
        knownCutoutModels.add("SM-F9000");
    }
    public static void registerCurrentDevice(Activity activity) {
        if(activity == null) return;
        // API 28 and up check through the activity, older versions through the application
        // context. The set ignores a model that is already present, and an addition lasts only for
        // the process.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P?NotchSupport.hasCutoutApi28(activity):NotchSupport.hasCutoutLegacy(activity.getApplicationContext())) {
            String model = Build.MODEL;
            knownCutoutModels.add(model);
        }
    }

    private static int dpToPx(Context context, float dp) {
        Resources resources;
        if(context != null) {
            resources = context.getResources();
        } else {
            resources = Resources.getSystem();
        }
        float density = resources.getDisplayMetrics().density;
        // Rounds to the nearest integer: 27 dp at density 2.75 gives 74.25 + 0.5, cast to 74.
        return (int)(dp * density + 0.5F);
    }

    /**
     * 设置状态栏透明
     */
    public static void makeStatusBarTranslucent(Activity activity) {
        if(activity == null) return;
        // The translucent flag exists from KITKAT on; on older versions only the tint call runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarTint.setColor(activity, 0);
    }

    /**
     * 清除状态栏透明
     */
    public  static void clearTranslucentStatusBar(Activity activity) {
        if(activity == null) return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static boolean isCutoutActivity(Activity activity) {
        return isCutoutSupported(activity.getWindow().getDecorView());
    }

    public static boolean isCutoutSupported(@NonNull View view) {
        String model = Build.MODEL;
        return knownCutoutModels.contains(model)?false:!NotchSupport.hasCutout(view);
    }

    public static void addCutoutPadding(Context context, View view) {
        if(isCutoutSupported(view)) return;
        // Each call adds another 27 dp on top of the existing right padding, so two calls on one
        // view add 54 dp. Left, top and bottom padding are kept.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight() + dpToPx(context, 27.0F), view.getPaddingBottom());
    }
}
