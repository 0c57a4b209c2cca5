package com.selnonia.colordialog;

import android.graphics.Color;

/**
 * Colours, corner radius and button effects of a colour dialog. The defaults: a blue title, beige
 * content, a green confirm and a red cancel button, white button and title text, dark content
 * text, the press effect on and the stereo effect off.
 */
public class ColorDialogConfig {
    public final int titleBackgroundColor;
    public final int contentBackgroundColor;
    public final int confirmButtonColor;
    public final int cancelButtonColor;
    public final int buttonTextColor;
    public final int contentTextColor;
    public final int titleTextColor;
    /** In dp. */
    public final int cornerRadius;
    /**
     * When true, buttons are drawn as a face standing on a darker edge.
     */
    public final boolean stereoEnabled;
    public final boolean pressEffectEnabled;

    /**
     * Colours are parsed here, so a malformed colour text throws IllegalArgumentException from
     * build(), not from its setter.
     */
    private ColorDialogConfig(Builder builder) {
        titleBackgroundColor = Color.parseColor(builder.titleBackgroundColor);
        contentBackgroundColor = Color.parseColor(builder.contentBackgroundColor);
        confirmButtonColor = Color.parseColor(builder.confirmButtonColor);
        cancelButtonColor = Color.parseColor(builder.cancelButtonColor);
        buttonTextColor = Color.parseColor(builder.buttonTextColor);
        contentTextColor = Color.parseColor(builder.contentTextColor);
        titleTextColor = Color.parseColor(builder.titleTextColor);
        // Kept in dp; DialogManager multiplies it by the display density before drawing.
        cornerRadius = builder.cornerRadius;
        stereoEnabled = builder.stereoEnabled;
        pressEffectEnabled = builder.pressEffectEnabled;
    }

    /**
     * A new config on every call, holding only the builder defaults.
     */
    public static ColorDialogConfig getDefault() {
        return new Builder().build();
    }

    /**
     * Colours are "#RRGGBB" text; whatever is not set keeps its default.
     */
    public static class Builder {
        private String titleBackgroundColor = "#2196F3";
        private String contentBackgroundColor = "#F5F5DC";
        private String confirmButtonColor = "#4CAF50";
        private String cancelButtonColor = "#F44336";
        private String buttonTextColor = "#FFFFFF";
        private String contentTextColor = "#333333";
        private String titleTextColor = "#FFFFFF";
        private int cornerRadius = 8;
        private boolean stereoEnabled = false;
        private boolean pressEffectEnabled = true;

        public Builder setTitleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder setContentBackgroundColor(String color) {
            contentBackgroundColor = color;
            return this;
        }

        public Builder setConfirmButtonColor(String color) {
            confirmButtonColor = color;
            return this;
        }

        public Builder setCancelButtonColor(String color) {
            cancelButtonColor = color;
            return this;
        }

        public Builder setButtonTextColor(String color) {
            buttonTextColor = color;
            return this;
        }

        public Builder setContentTextColor(String color) {
            contentTextColor = color;
            return this;
        }

        public Builder setTitleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        /**
         * Not checked: 0 gives square corners, and a negative value is stored unchanged.
         */
        public Builder setCornerRadius(int radiusDp) {
            cornerRadius = radiusDp;
            return this;
        }

        public Builder setStereoEnabled(boolean enabled) {
            stereoEnabled = enabled;
            return this;
        }

        public Builder setPressEffectEnabled(boolean enabled) {
            pressEffectEnabled = enabled;
            return this;
        }

        /**
         * All fields of the result are final, so later setter calls on this builder never alter a
         * config already built.
         */
        public ColorDialogConfig build() {
            return new ColorDialogConfig(this);
        }
    }
}
