package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal row of steps. Each step has a label above a dot; the bar joining the dots and the
 * dots themselves are in the indicator colour up to the completed position and in the bar colour
 * after it. Below a reached step's dot goes its time, below a step not reached yet its hint.
 * Setters return the view so calls can be chained.
 */
public class StepsView extends View {
    private String[] labels = new String[0];
    private String[] labelTimes;
    private String[] labelHints;
    private int indicatorColor = Color.BLUE;
    private int barColor = Color.GRAY;
    private int labelColor = Color.BLACK;
    private int completedPosition = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float labelSize;
    private final float smallSize;

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        labelSize = 14 * scaled;
        smallSize = 11 * scaled;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        requestLayout();
        invalidate();
        return this;
    }

    public StepsView setColorIndicator(int color) {
        this.indicatorColor = color;
        invalidate();
        return this;
    }

    public StepsView setBarColor(int color) {
        this.barColor = color;
        invalidate();
        return this;
    }

    public StepsView setLabelColor(int color) {
        this.labelColor = color;
        invalidate();
        return this;
    }

    public StepsView setCompletedPosition(int position) {
        this.completedPosition = position;
        invalidate();
        return this;
    }

    public StepsView setLabelTimes(String[] times) {
        this.labelTimes = times;
        invalidate();
        return this;
    }

    public StepsView setLabelhint(String[] hints) {
        this.labelHints = hints;
        invalidate();
        return this;
    }

    private float dotRadius() {
        return 6 * density;
    }

    private float gap() {
        return 6 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // label row, dot row, and the row for times or hints
        float height = getPaddingTop() + getPaddingBottom() + labelSize + 2 * dotRadius() + smallSize + 3 * gap();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = labels == null ? 0 : labels.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float cellWidth = (getWidth() - left - getPaddingRight()) / (float) count;
        float radius = dotRadius();
        float labelBaseline = getPaddingTop() + labelSize;
        float dotY = labelBaseline + gap() + radius;
        float timeBaseline = dotY + radius + gap() + smallSize;

        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < count - 1; i++) {
            paint.setColor(i < completedPosition ? indicatorColor : barColor);
            canvas.drawLine(left + (i + 0.5f) * cellWidth + radius, dotY,
                    left + (i + 1.5f) * cellWidth - radius, dotY, paint);
        }
        for (int i = 0; i < count; i++) {
            float x = left + (i + 0.5f) * cellWidth;
            boolean done = i <= completedPosition;
            paint.setColor(done ? indicatorColor : barColor);
            canvas.drawCircle(x, dotY, radius, paint);

            paint.setColor(labelColor);
            paint.setTextSize(labelSize);
            if (labels[i] != null) {
                canvas.drawText(labels[i], x, labelBaseline, paint);
            }
            paint.setTextSize(smallSize);
            if (done) {
                if (labelTimes != null && i < labelTimes.length && labelTimes[i] != null) {
                    canvas.drawText(labelTimes[i], x, timeBaseline, paint);
                }
            } else if (labelHints != null && i < labelHints.length && labelHints[i] != null) {
                canvas.drawText(labelHints[i], x, timeBaseline, paint);
            }
        }
    }
}
