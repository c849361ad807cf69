// Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (library not served).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import e.s.a.b.a.f_2;

public interface DefaultRefreshFooterCreator {
    f_2 createRefreshFooter(Context context, RefreshLayout layout);
}
