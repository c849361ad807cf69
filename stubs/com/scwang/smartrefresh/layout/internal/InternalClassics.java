// Stand-in for SmartRefreshLayout 1.x's InternalClassics (library not served).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A strip with one title line, shown by SmartRefreshLayout while it refreshes or loads. */
public class InternalClassics<T extends InternalClassics<T>> extends LinearLayout {
    public float drawableSize;

    public InternalClassics(Context context, String title) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        addView(titleView);
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        // The size is only stored and no arrow or progress image is drawn, unlike
        // SmartRefreshLayout's classics strips.
        drawableSize = size;
        return (T) this;
    }
}
