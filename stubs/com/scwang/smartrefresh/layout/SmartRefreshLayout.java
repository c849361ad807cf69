// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (library not served).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds its content child from XML. autoRefresh()/autoLoadMore() show the header/footer strip and
 * call the listener; finishRefresh/finishLoadMore hide it again. There is no pull gesture.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public static DefaultRefreshHeaderCreator headerCreator;
    public static DefaultRefreshFooterCreator footerCreator;

    public View header, footer;
    public boolean enableLoadMore = true, refreshing, loading;
    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    private int[] colors;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerCreator != null) {
            header = addStrip(headerCreator.createRefreshHeader(getContext(), this), Gravity.TOP);
        }
        if (footerCreator != null) {
            RefreshFooter created = footerCreator.createRefreshFooter(getContext(), this);
            footer = addStrip(created instanceof View ? (View) created : null, Gravity.BOTTOM);
        }
    }

    private View addStrip(View strip, int gravity) {
        if (strip != null) {
            strip.setVisibility(GONE);
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            paint(strip);
        }
        return strip;
    }

    private void paint(View strip) {
        if (strip == null || colors == null || colors.length == 0) {
            return;
        }
        strip.setBackgroundColor(getResources().getColor(colors[0], null));
        View title = strip instanceof ViewGroup ? ((ViewGroup) strip).getChildAt(0) : null;
        if (colors.length > 1 && title instanceof TextView) {
            ((TextView) title).setTextColor(getResources().getColor(colors[1], null));
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        colors = colorIds;
        paint(header);
        paint(footer);
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull-down would: shows the header and calls the listener. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        // The header only turns visible, unlike SmartRefreshLayout, which scrolls it into view
        // with an animation.
        setStripVisible(header, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as a pull-up would, if load-more is enabled. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return false;
        }
        loading = true;
        setStripVisible(footer, true);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(() -> {
            refreshing = false;
            setStripVisible(header, false);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(() -> {
            loading = false;
            setStripVisible(footer, false);
        }, delayed);
        return this;
    }

    private static void setStripVisible(View strip, boolean visible) {
        if (strip != null) {
            strip.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
