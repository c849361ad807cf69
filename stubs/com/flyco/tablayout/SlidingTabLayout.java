// Stand-in for FlycoTabLayout's SlidingTabLayout (the served fork takes another listener type).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** One TextView tab per page title of the pager; a tap moves the pager, a page change moves the selection. */
public class SlidingTabLayout extends LinearLayout {
    public OnTabSelectListener listener;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        // A pager without an adapter fails here with NullPointerException, whereas FlycoTabLayout
        // throws IllegalStateException for a null pager or adapter.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == index) {
                    if (listener != null) {
                        listener.onTabReselect(index);
                    }
                } else {
                    viewPager.setCurrentItem(index);
                    if (listener != null) {
                        listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            // The colours are fixed and no indicator is drawn, whereas FlycoTabLayout reads its
            // colours from its tl_ attributes.
            tab.setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.GRAY);
        }
    }
}
