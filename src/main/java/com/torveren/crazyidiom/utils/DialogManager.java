package com.torveren.crazyidiom.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.selnonia.colordialog.ColorDialogConfig;
import com.torveren.crazyidiom.R;

/**
 * The game's one open dialog: a text and two buttons, each running its listener. The dialog
 * closes only through dismiss(), which the listeners call.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * At most one dialog is tracked; showing another dismisses the current one first.
     */
    private Dialog dialog;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public void showConfirmDialog(Activity activity, String text, View.OnClickListener onCancel,
                                  View.OnClickListener onConfirm) {
        show(activity, text, R.string.dialog_cancel, onCancel, R.string.dialog_confirm, onConfirm);
    }

    /**
     * The notice after a level: share on the left, next level on the right.
     */
    public void showNoticeDialog(Activity activity, String text, View.OnClickListener onShare,
                                 View.OnClickListener onNext) {
        show(activity, text, R.string.dialog_share, onShare, R.string.dialog_next, onNext);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared, so a second dismiss() does nothing.
            dialog = null;
        }
    }

    private void show(Activity activity, String text, int leftText, View.OnClickListener onLeft, int rightText,
                      View.OnClickListener onRight) {
        // Closes any previous dialog so that it cannot stay open untracked.
        dismiss();
        // No title and not self-closing: it stays open, even on Back, until a listener calls
        // dismiss().
        dialog = com.selnonia.colordialog.DialogManager.show(activity, ColorDialogConfig.getDefault(), null, text,
                activity.getString(leftText), onLeft, activity.getString(rightText), onRight, false);
    }
}
