package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with fully rounded ends that fills from the left by a progress of 0 to 100.
 */
public class RoundCornerProgressBar extends View {
    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF55E1FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // The filled part is never narrower than its own rounded ends.
            float end = left + (right - left) * progress / 100f;
            rect.set(left, top, Math.max(end, left + 2 * radius), bottom);
            paint.setColor(PROGRESS_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
