// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (library not served).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context) {
        // The title never changes, unlike SmartRefreshLayout, whose footer text follows its state.
        super(context, "正在加载...");
    }
}
