package com.zalridex.hzfc.customviews;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * Progress drawable for a ProgressBar: an arc that runs clockwise from the starting angle and
 * covers level / 10000 of the full ring. The ring's thickness is the drawable's smaller side
 * divided by the thickness ratio, and its colour sweeps through the given colours.
 */
public class CircularProgressBarDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int[] colors = {0xFF55E1FF};
    private float startingAngle;
    private float thicknessRatio = 9f;

    public CircularProgressBarDrawable() {
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidateSelf();
    }

    public void setStartingAngle(float startingAngle) {
        this.startingAngle = startingAngle;
        invalidateSelf();
    }

    public void setThicknessRatio(float thicknessRatio) {
        this.thicknessRatio = thicknessRatio;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0 || getLevel() <= 0) {
            return;
        }
        float thickness = size / thicknessRatio;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = (size - thickness) / 2f;
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(thickness);
        if (colors.length > 1) {
            SweepGradient gradient = new SweepGradient(cx, cy, colors, null);
            Matrix rotate = new Matrix();
            rotate.setRotate(startingAngle, cx, cy);
            gradient.setLocalMatrix(rotate);
            paint.setShader(gradient);
        } else {
            paint.setShader(null);
            paint.setColor(colors[0]);
        }
        float sweep = 360f * Math.min(getLevel(), MAX_LEVEL) / MAX_LEVEL;
        canvas.drawArc(ringRect, startingAngle, sweep, false, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
