/*
 * Keeps a content view clear of the soft keyboard by padding its bottom. attach switches the
 * window to adjust-resize and registers a global layout listener on the decor view; detach
 * switches to adjust-pan and removes it, so the calls come in pairs. On each layout, the listener
 * takes the keyboard height as screen height minus the visible frame's bottom and sets it as
 * bottom padding. It adds the navigation bar height only for the root content view on pre-Lollipop
 * devices or ROMs that RomInfo flags.
 */
package com.belderia.uifeature.immersion;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import base.common.ui.rom.RomInfo;

public class SoftInputHelper {
    private Activity activity;
    private View decorView;
    private View contentView;
    private boolean isContentNotRoot = false;
    public static SoftInputHelper create(Activity activity) {
        return new SoftInputHelper(activity);
    }

    public static SoftInputHelper create(Activity activity, View contentView) {
        return new SoftInputHelper(activity, contentView);
    }

    private SoftInputHelper(Activity activity) {
        this(activity, activity.findViewById(android.R.id.content));
    }

    private SoftInputHelper(Activity activity, View contentView) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // Records whether the view is the window's android.R.id.content; only that root view can
        // get the navigation bar height added.
        if (contentView.equals(activity.findViewById(android.R.id.content))) {
            isContentNotRoot = false;
        } else {
            isContentNotRoot = true;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // A screen 2340 px tall whose visible frame ends at 1440 gives 900 px for the
            // keyboard; 0 or less means it is hidden.
            int validPanelHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
            if (validPanelHeight > 0){//show keyboard
                // setPadding triggers another layout pass, so returning when the padding already
                // matches avoids setting the same value again.
                if (contentView.getPaddingBottom() == validPanelHeight){
                    return;
                }
                if (isContentNotRoot||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !RomInfo.needsNavigationBarPadding())){
                    // setPadding replaces all four sides, so any left, top or right padding on the
                    // view is cleared.
                    contentView.setPadding(0,0,0,validPanelHeight);
                }else {
                    contentView.setPadding(0,0,0,validPanelHeight + ImmersionController.getNavigationBarHeight());
                }
            } else {
                if (contentView.getPaddingBottom() == 0){
                    return;
                }
                if (isContentNotRoot ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !RomInfo.needsNavigationBarPadding())) {
                    contentView.setPadding(0, 0, 0, 0);
                }else {
                    contentView.setPadding(0,0,0,ImmersionController.getNavigationBarHeight());
                }
            }
        }
    };

    public void detach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Below KITKAT the listener is neither added in attach nor removed here, so only the soft
        // input mode changes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //将活动的视图树观察者获取
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void attach() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //将活动的视图树观察者获取
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
