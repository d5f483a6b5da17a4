/*
 * Scroll view that reports each vertical scroll offset to an optional listener, pulls its parent's
 * second child up by that same offset so it appears to scroll with the content, and classifies
 * each move as up or down. setOnScrollListener captures the first child as the content used for
 * the bottom-edge check, so that child must already be attached when the listener is set. Without
 * a content view, onScrolling still fires but the up and down callbacks are skipped.
 */
package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private View contentView;

    public BorderScrollView(Context context) {
        super(context);
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onScrolling receives every offset first. The header shift and the direction checks follow,
     * and the direction checks run only when both a listener and a content view are held.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrolling(t);
        }
        // Keep the sibling header layout moving along with the scrolled content
        RelativeLayout rl = (RelativeLayout) ((ViewGroup) getParent()).getChildAt(1);
        // The parent's second child must be a RelativeLayout whose params are the
        // FrameLayout.LayoutParams this class inherits, or the casts fail. Scrolling to t = 120
        // sets its top margin to -120.
        LayoutParams flp = (LayoutParams) rl.getLayoutParams();
        flp.topMargin = -1 * t;
        rl.setLayoutParams(flp);
        if (onScrollListener != null) {
            if ((contentView != null)) {
                // At the bottom edge (content 2000 tall, scrollY 1400, height 600) down is
                // reported on every change. Elsewhere only moves over 10 px count: 135 to 150 is
                // down, 145 to 130 is up, and 140 to 148 reports nothing.
                if (contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
                    onScrollListener.onScrollDown(t);
                } else {
                    if (t > oldt + 10) {
                        onScrollListener.onScrollDown(t);
                    } else if (t < oldt - 10) {
                        onScrollListener.onScrollUp(t);
                    }
                }
                // Reaching the top always reports up, even if down was already reported in this
                // same pass.
                if (getScrollY() == 0) {
                    onScrollListener.onScrollUp(t);
                }
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    public interface OnScrollListener {
        void onScrollUp(int top);

        void onScrollDown(int top);

        void onScrolling(int top);
    }

    public void setOnScrollListener(OnScrollListener onSrcollListener) {
        this.onScrollListener = onSrcollListener;
        if (onScrollListener != null && contentView == null) {
            contentView = getChildAt(0);
        }
    }
}
