/*
 * Lets ListView measure itself normally, then, when the adapter holds more than fixItemCount rows,
 * measures the first fixItemCount rows and caps the height at their sum plus padding and dividers,
 * so the extra rows scroll inside that height. An unbounded parent height is first turned into a
 * large AT_MOST bound, so ListView sizes to all its rows instead of one. setFixItemCount requests
 * layout so that a new count takes effect.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 最多显示 fixItemCount 行高度的 ListView，行数更多时在这个高度内滚动。
 * 放在可滚动的容器里（高度不限）时撑开到显示全部行，再以 fixItemCount 行为上限。
 */
public class FixItemListView extends ListView {
    public int fixItemCount;

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixItemCount(int count) {
        fixItemCount = count;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Shifting by two keeps the size inside the 30 bits a MeasureSpec has for its size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (fixItemCount <= 0 || adapter == null || adapter.getCount() <= fixItemCount) return;
        // 以前 fixItemCount 行的高度为上限
        int height = getPaddingTop() + getPaddingBottom() + getDividerHeight() * (fixItemCount - 1);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < fixItemCount; i++) {
            View item = adapter.getView(i, null, this);
            item.measure(childWidthSpec, MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        // This only ever shrinks the height: a height already below the cap, for example from a
        // tight parent, is kept.
        if (getMeasuredHeight() > height) setMeasuredDimension(getMeasuredWidth(), height);
    }
}
