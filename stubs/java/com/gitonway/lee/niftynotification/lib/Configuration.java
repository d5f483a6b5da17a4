// Replacement for NiftyNotification's Configuration: a banner's timing, colours and text layout.
package com.gitonway.lee.niftynotification.lib;

import android.view.Gravity;

public class Configuration {

    final long animDuration;
    final long displayDuration;
    final String backgroundColor;
    final String textColor;
    final String iconBackgroundColor;
    final int textPadding;
    final int viewHeight;
    final int textLines;
    final int textGravity;

    private Configuration(Builder builder) {
        animDuration = builder.animDuration;
        displayDuration = builder.displayDuration;
        backgroundColor = builder.backgroundColor;
        textColor = builder.textColor;
        iconBackgroundColor = builder.iconBackgroundColor;
        textPadding = builder.textPadding;
        viewHeight = builder.viewHeight;
        textLines = builder.textLines;
        textGravity = builder.textGravity;
    }

    /**
     * Durations are milliseconds; padding and height are dp.
     */
    public static class Builder {
        private long animDuration = 700;
        private long displayDuration = 1500;
        private String backgroundColor = "#FFBDC3C7";
        private String textColor = "#FF444444";
        private String iconBackgroundColor = "#FFFFFFFF";
        private int textPadding = 5;
        private int viewHeight = 48;
        private int textLines = 2;
        private int textGravity = Gravity.CENTER;

        public Builder setAnimDuration(long animDuration) {
            this.animDuration = animDuration;
            return this;
        }

        public Builder setDispalyDuration(long displayDuration) {
            this.displayDuration = displayDuration;
            return this;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setIconBackgroundColor(String iconBackgroundColor) {
            this.iconBackgroundColor = iconBackgroundColor;
            return this;
        }

        public Builder setTextPadding(int textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            this.viewHeight = viewHeight;
            return this;
        }

        public Builder setTextLines(int textLines) {
            this.textLines = textLines;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
