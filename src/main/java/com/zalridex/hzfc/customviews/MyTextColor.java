package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span that colours a number inside a sentence, without the underline a ClickableSpan normally
 * gets. Tapping it does nothing.
 */
public class MyTextColor extends ClickableSpan {
    private final int color;

    public MyTextColor(String text, Context context, int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}
