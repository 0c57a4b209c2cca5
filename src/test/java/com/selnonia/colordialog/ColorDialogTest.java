/*
 * Drives ColorDialogActivity's demo buttons and inspects the dialogs they open. It then checks
 * ColorDialogConfig's defaults and the button backgrounds that DialogManager builds. A dialog is
 * opened by clicking a button and idling the main looper, then fetched as Robolectric's latest
 * dialog. Button colours are read back by setting a background's state and taking its current
 * drawable.
 */
package com.selnonia.colordialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorDialogTest {

    private static Dialog open(ColorDialogActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Idled so any work posted by the click has run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    private static int colorOf(Drawable drawable) {
        // Expects a single-colour GradientDrawable; any other drawable fails the cast.
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static Drawable whenPressed(Drawable background, boolean pressed) {
        // An empty state array stands for the normal state, and getCurrent then returns the
        // drawable for that state.
        background.setState(pressed ? new int[] {android.R.attr.state_pressed} : new int[0]);
        return background.getCurrent();
    }

    @Test
    public void eachDemoButtonOpensItsDialogAndADialogButtonToastsAndCloses() {
        ColorDialogActivity activity = Robolectric.setupActivity(ColorDialogActivity.class);
        // buttons and titles are parallel arrays: the title at index i must belong to the button
        // at index i.
        int[] buttons = {R.id.defaultTheme, R.id.redTheme, R.id.success, R.id.vip, R.id.warning, R.id.press,
                R.id.stereo, R.id.disabledStereo};
        String[] titles = {"默认主题", "红色主题", "成功提示", "VIP特权", "重要提醒", "按压效果测试", "立体效果展示", "禁用立体效果"};
        for (int i = 0; i < buttons.length; i++) {
            Dialog dialog = open(activity, buttons[i]);
            assertEquals(titles[i], title(dialog));
            dialog.dismiss();
        }

        Dialog dialog = open(activity, R.id.defaultTheme);
        // Confirm shows a toast made of the confirm label and the dialog's title, then dismisses
        // the dialog.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("确定 - 默认主题", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = open(activity, R.id.redTheme);
        // Cancel does the same with the cancel label.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("取消 - 红色主题", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogShowsTheConfiguredColours() {
        ColorDialogActivity activity = Robolectric.setupActivity(ColorDialogActivity.class);
        Dialog dialog = open(activity, R.id.success);
        TextView title = dialog.findViewById(R.id.dialog_title);
        // These colours differ from the defaults checked below (blue title, green confirm, red
        // cancel), so they come from the success dialog's own settings.
        assertEquals(Color.parseColor("#4CAF50"), colorOf(title.getBackground()));
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.parseColor("#757575"),
                colorOf(whenPressed(dialog.findViewById(R.id.dialog_cancel).getBackground(), false)));
        assertEquals(Color.parseColor("#388E3C"),
                colorOf(whenPressed(dialog.findViewById(R.id.dialog_confirm).getBackground(), false)));
        assertEquals(Color.parseColor("#333333"),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getCurrentTextColor());
    }

    @Test
    public void defaultsApplyWhereTheBuilderSetsNothing() {
        ColorDialogConfig defaults = ColorDialogConfig.getDefault();
        assertEquals(Color.parseColor("#2196F3"), defaults.titleBackgroundColor);
        assertEquals(Color.parseColor("#F5F5DC"), defaults.contentBackgroundColor);
        assertEquals(Color.parseColor("#4CAF50"), defaults.confirmButtonColor);
        assertEquals(Color.parseColor("#F44336"), defaults.cancelButtonColor);
        assertEquals(true, defaults.pressEffectEnabled);
        assertEquals(false, defaults.stereoEnabled);

        // Only the confirm colour is set; every other field must keep its getDefault value.
        ColorDialogConfig red = new ColorDialogConfig.Builder().setConfirmButtonColor("#D32F2F").build();
        assertEquals(Color.parseColor("#D32F2F"), red.confirmButtonColor);
        assertEquals(defaults.cancelButtonColor, red.cancelButtonColor);
        assertEquals(defaults.titleBackgroundColor, red.titleBackgroundColor);
        assertEquals(defaults.cornerRadius, red.cornerRadius);
    }

    @Test
    public void pressEffectDarkensAndStereoSinksWhilePressed() {
        int green = Color.parseColor("#4CAF50");
        // The default config has press effect on and stereo off, so the background changes only
        // its colour when pressed.
        Drawable pressEffect = DialogManager.buttonBackground(green, ColorDialogConfig.getDefault(), 1);
        assertEquals(green, colorOf(whenPressed(pressEffect, false)));
        // The pressed colour only has to differ from green; the exact darker value is not fixed
        // here.
        assertNotEquals(green, colorOf(whenPressed(pressEffect, true)));

        Drawable plain = DialogManager.buttonBackground(green,
                new ColorDialogConfig.Builder().setPressEffectEnabled(false).build(), 1);
        // With the press effect off, the pressed state shows the same colour.
        assertEquals(green, colorOf(whenPressed(plain, true)));

        Drawable stereo = DialogManager.buttonBackground(green,
                new ColorDialogConfig.Builder().setStereoEnabled(true).setPressEffectEnabled(false).build(), 1);
        // Stereo backgrounds are layer drawables whose layer 1 moves: inset 4 at the bottom when
        // raised and 4 at the top when pressed, so the face appears to sink.
        LayerDrawable raised = (LayerDrawable) whenPressed(stereo, false);
        LayerDrawable sunk = (LayerDrawable) whenPressed(stereo, true);
        assertEquals(4, raised.getLayerInsetBottom(1));
        assertEquals(0, raised.getLayerInsetTop(1));
        assertEquals(4, sunk.getLayerInsetTop(1));
        assertEquals(0, sunk.getLayerInsetBottom(1));
    }
}
