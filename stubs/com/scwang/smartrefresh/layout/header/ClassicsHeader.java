// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (library not served).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> {
    public ClassicsHeader(Context context) {
        super(context, "正在刷新...");
    }
}
