// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (library not served).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

import e.s.a.b.a.f_2;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements f_2 {
    public ClassicsFooter(Context context) {
        super(context, "正在加载...");
    }
}
