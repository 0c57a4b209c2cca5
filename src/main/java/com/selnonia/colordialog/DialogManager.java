package com.selnonia.colordialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows colour dialogs: a title, a message and two buttons in the colours of the current config.
 * A button click runs its listener and closes the dialog.
 */
public class DialogManager {
    /**
     * One shared instance, so setConfig changes the look for every later showDialog and
     * showCustomDialog call.
     */
    private static final DialogManager INSTANCE = new DialogManager();
    /** How far a stereo button stands raised, in dp. */
    private static final int STEREO_DEPTH = 4;

    private ColorDialogConfig config = ColorDialogConfig.getDefault();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only dialogs shown afterwards use it, since colours are read when a dialog is built.
     */
    public DialogManager setConfig(ColorDialogConfig config) {
        this.config = config;
        return this;
    }

    public void showDialog(Activity activity, String title, String message, View.OnClickListener onCancel,
                           View.OnClickListener onConfirm) {
        // Button labels come from this module's string resources.
        showCustomDialog(activity, title, message, activity.getString(R.string.dialog_cancel), onCancel,
                activity.getString(R.string.dialog_confirm), onConfirm);
    }

    public void showCustomDialog(Activity activity, String title, String message, String cancelText,
                                 View.OnClickListener onCancel, String confirmText, View.OnClickListener onConfirm) {
        // Always self-closing, with a title and the shared config.
        show(activity, config, title, message, cancelText, onCancel, confirmText, onConfirm, true);
    }

    /**
     * Builds and shows a dialog with no title when title is null. When selfClosing, a button click
     * closes it after its listener and Back cancels it; otherwise only dismiss() closes it.
     */
    public static Dialog show(Activity activity, ColorDialogConfig config, String title, String message,
                              String cancelText, View.OnClickListener onCancel, String confirmText,
                              View.OnClickListener onConfirm, boolean selfClosing) {
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int padding = Math.round(16 * density);
        float radius = config.cornerRadius * density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(rounded(config.contentBackgroundColor, radius));
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setId(R.id.dialog_title);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(config.titleTextColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding, padding, padding);
            GradientDrawable titleBackground = rounded(config.titleBackgroundColor, 0);
            // Radii go in x/y pairs clockwise from top-left, so only the top corners round,
            // matching the root's top.
            titleBackground.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
            titleView.setBackground(titleBackground);
            root.addView(titleView);
        }
        TextView messageView = new TextView(activity);
        messageView.setId(R.id.dialog_message);
        messageView.setText(message);
        messageView.setTextSize(16);
        messageView.setTextColor(config.contentTextColor);
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(activity);
        // Half padding at the sides because each button adds its own 8 dp margin, giving 16 dp to
        // the edge like the text.
        buttons.setPadding(padding / 2, 0, padding / 2, padding);
        buttons.addView(button(dialog, R.id.dialog_cancel, cancelText, config.cancelButtonColor, config, density,
                onCancel, selfClosing));
        buttons.addView(button(dialog, R.id.dialog_confirm, confirmText, config.confirmButtonColor, config, density,
                onConfirm, selfClosing));
        root.addView(buttons);

        dialog.setContentView(root);
        // A transparent window lets the root's rounded corners show instead of the default window
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // When not self-closing, Back and taps outside do not close the dialog.
        dialog.setCancelable(selfClosing);
        dialog.show();
        return dialog;
    }

    private static Button button(final Dialog dialog, int id, String text, int color, ColorDialogConfig config,
                                 float density, final View.OnClickListener listener, final boolean selfClosing) {
        Button button = new Button(dialog.getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(config.buttonTextColor);
        button.setAllCaps(false);
        // Drops the default press elevation animation, so only the background shows the press.
        button.setStateListAnimator(null);
        button.setBackground(buttonBackground(color, config, density));
        // The listener runs before dismiss, while the dialog is still showing; a null listener
        // just closes.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (selfClosing) {
                dialog.dismiss();
            }
        });
        // Zero width with weight 1 splits the row equally between the two buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        int margin = Math.round(8 * density);
        params.setMargins(margin, 0, margin, 0);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Plain: the colour, darker while pressed with the press effect. Stereo: the face stands on a
     * darker edge and sinks onto it while pressed.
     */
    static Drawable buttonBackground(int color, ColorDialogConfig config, float density) {
        float radius = config.cornerRadius * density;
        // Without the press effect the pressed state draws the same colour.
        int pressedColor = config.pressEffectEnabled ? darker(color) : color;
        Drawable normal = rounded(color, radius);
        Drawable pressed = rounded(pressedColor, radius);
        if (config.stereoEnabled) {
            // 4 dp in pixels, e.g. 8 px at density 2.0.
            int depth = Math.round(STEREO_DEPTH * density);
            normal = new LayerDrawable(new Drawable[] {rounded(darker(color), radius), normal});
            ((LayerDrawable) normal).setLayerInset(1, 0, 0, 0, depth);
            // Pressed, the face moves down by depth onto the edge, so it looks pushed in.
            pressed = new LayerDrawable(new Drawable[] {rounded(darker(color), radius), pressed});
            ((LayerDrawable) pressed).setLayerInset(1, 0, depth, 0, 0);
        }
        StateListDrawable states = new StateListDrawable();
        // Pressed must be added first: the first matching state wins, and the empty set matches
        // every state.
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        return states;
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static int darker(int color) {
        // Each channel drops to three quarters, e.g. 244 becomes 183; Color.rgb makes the result
        // opaque.
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }
}
