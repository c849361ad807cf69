// Stand-in for FlycoTabLayout's CommonTabLayout (the served fork takes other entity/listener types).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/** One TextView tab per entity; a tap selects it and calls onTabSelect(index), a tap on the current tab onTabReselect(index). */
public class CommonTabLayout extends LinearLayout {
    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A null list throws NullPointerException and an empty one just leaves no tabs, whereas
     * FlycoTabLayout throws IllegalStateException for either.
     */
    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        tabEntities.clear();
        tabEntities.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (index == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(index);
                    }
                } else {
                    setCurrentTab(index);
                    if (listener != null) {
                        listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(currentTab < tabs.size() ? currentTab : 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setSelected(selected);
            // The colours are fixed and no indicator is drawn, whereas FlycoTabLayout takes its
            // colours from its tl_ attributes and draws an indicator.
            tab.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.GRAY);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
