package com.zalridex.hzfc.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Header placed over the top of a RecyclerView (its sibling) that scrolls away with the list.
 * attachTo gives the list's first item a top offset as tall as the header and keeps the header
 * on top of that gap while the list scrolls. With headerAlreadyAligned false the header is moved
 * onto the list's top edge; with true the layout has already put it there.
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration decoration;
    private RecyclerView.OnScrollListener scrollListener;
    private boolean alignToList;

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(decoration);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = recycler;
        alignToList = !headerAlreadyAligned;
        decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? getHeight() : 0, 0, 0);
            }
        };
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow();
            }
        };
        recycler.addItemDecoration(decoration);
        recycler.addOnScrollListener(scrollListener);
        follow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && recyclerView != null) {
            // A new header height changes the gap above the first item.
            recyclerView.invalidateItemDecorations();
            follow();
        }
    }

    /** Moves the header so that it sits on the gap above the first item, or off screen. */
    private void follow() {
        int base = alignToList ? recyclerView.getTop() - getTop() : 0;
        View first = recyclerView.getLayoutManager() == null ? null : recyclerView.getLayoutManager().findViewByPosition(0);
        if (first == null && recyclerView.getChildCount() > 0) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        int offset = first == null ? 0 : recyclerView.getLayoutManager().getDecoratedTop(first);
        setTranslationY(base + offset);
    }

    /** Drags that start on the header (and no child takes) scroll the list. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return super.onTouchEvent(event);
        }
        MotionEvent forwarded = MotionEvent.obtain(event);
        forwarded.offsetLocation(getLeft() - recyclerView.getLeft(), getTop() + getTranslationY() - recyclerView.getTop());
        boolean handled = recyclerView.onTouchEvent(forwarded);
        forwarded.recycle();
        return handled;
    }
}
