// Replacement for NiftyNotification's NiftyNotificationView: a banner added to a ViewGroup of the activity for a while.
package com.gitonway.lee.niftynotification.lib;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyNotificationView {

    private final Activity activity;
    private final CharSequence text;
    private final int viewGroupId;
    private final Configuration configuration;
    private int iconRes;
    private View.OnClickListener onClickListener;

    private NiftyNotificationView(Activity activity, CharSequence text, int viewGroupId, Configuration configuration) {
        this.activity = activity;
        this.text = text;
        this.viewGroupId = viewGroupId;
        this.configuration = configuration;
    }

    /**
     * The banner will show in the ViewGroup with id viewGroupId; standard is the only effect.
     */
    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effects, int viewGroupId, Configuration configuration) {
        return new NiftyNotificationView(activity, text, viewGroupId, configuration);
    }

    public NiftyNotificationView setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public NiftyNotificationView setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Slides the banner in at the top of the ViewGroup, keeps it for the display duration, then
     * slides it out and removes it. Without repeat, a banner of this class still showing in the
     * same ViewGroup is removed first.
     */
    public void show(boolean repeat) {
        final ViewGroup group = (ViewGroup) activity.findViewById(viewGroupId);
        if (!repeat) {
            View old = group.findViewWithTag(NiftyNotificationView.class);
            if (old != null) {
                group.removeView(old);
            }
        }
        float density = activity.getResources().getDisplayMetrics().density;
        final int height = (int) (configuration.viewHeight * density);
        int padding = (int) (configuration.textPadding * density);

        final LinearLayout banner = new LinearLayout(activity);
        banner.setTag(NiftyNotificationView.class);
        banner.setBackgroundColor(Color.parseColor(configuration.backgroundColor));
        banner.setOnClickListener(onClickListener);
        if (iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            icon.setBackgroundColor(Color.parseColor(configuration.iconBackgroundColor));
            banner.addView(icon, new LinearLayout.LayoutParams(height, height));
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(configuration.textColor));
        textView.setMaxLines(configuration.textLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(configuration.textGravity);
        textView.setPadding(padding, padding, padding, padding);
        banner.addView(textView, new LinearLayout.LayoutParams(0, height, 1));
        group.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        banner.setTranslationY(-height);
        banner.animate().translationY(0).setDuration(configuration.animDuration);
        banner.postDelayed(() -> banner.animate().translationY(-height).setDuration(configuration.animDuration)
                .withEndAction(() -> group.removeView(banner)),
                configuration.animDuration + configuration.displayDuration);
    }
}
