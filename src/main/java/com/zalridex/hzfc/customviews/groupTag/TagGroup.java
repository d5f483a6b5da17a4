package com.zalridex.hzfc.customviews.groupTag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalridex.hzfc.CAddImpression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows tags as rounded labels in rows that wrap. When clickable, a tap selects or deselects a
 * tag; getMap holds the selected ones, keyed by their position in the list, with the tag text as
 * value. In append mode a last "+ 添加印象" label opens CAddImpression for the friend.
 */
public class TagGroup extends ViewGroup {
    private static final int BORDER_COLOR = 0xFFCCCCCC;
    private static final int TEXT_COLOR = 0xFF666666;

    private final List<ITag> tagsList = new ArrayList<>();
    private final Map<String, String> selected = new LinkedHashMap<>();
    private int horizontalPadding;
    private int verticalPadding;
    private int verticalSpacing;
    private final int horizontalSpacing;
    private int clickedColor = Color.GRAY;
    private boolean clickAble;
    private boolean appendMode;
    private String friendId;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTagsList(List<ITag> tags) {
        tagsList.clear();
        tagsList.addAll(tags);
        selected.clear();
        rebuild();
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        rebuild();
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
        rebuild();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setClickedColor(int color) {
        clickedColor = color;
        rebuild();
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
        rebuild();
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
        rebuild();
    }

    public void setfriendId(String friendId) {
        this.friendId = friendId;
    }

    public Map<String, String> getMap() {
        return selected;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            final String key = String.valueOf(i);
            final ITag tag = tagsList.get(i);
            final TextView tv = newLabel(tag.getTag());
            showSelected(tv, selected.containsKey(key));
            if (clickAble) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selected.containsKey(key)) {
                            selected.remove(key);
                        } else {
                            selected.put(key, tag.getTag());
                        }
                        showSelected(tv, selected.containsKey(key));
                    }
                });
            }
            addView(tv);
        }
        if (appendMode) {
            TextView add = newLabel("+ 添加印象");
            showSelected(add, false);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CAddImpression.StartActivty(getContext(), friendId);
                }
            });
            addView(add);
        }
    }

    private TextView newLabel(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine(true);
        tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return tv;
    }

    private void showSelected(TextView tv, boolean isSelected) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100 * density);
        if (isSelected) {
            bg.setColor(clickedColor);
            bg.setStroke((int) density, clickedColor);
            tv.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.TRANSPARENT);
            bg.setStroke((int) density, BORDER_COLOR);
            tv.setTextColor(TEXT_COLOR);
        }
        tv.setBackground(bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            if (lineWidth == 0) {
                lines++;
            } else {
                lineWidth += horizontalSpacing;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight + Math.max(0, lines - 1) * verticalSpacing;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
