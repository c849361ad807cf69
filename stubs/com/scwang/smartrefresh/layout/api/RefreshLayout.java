// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (library not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** setPrimaryColorsId: background colour, then text colour */
    RefreshLayout e(int... colorIds);

    RefreshLayout finishRefresh(int delayed);

    /** finishRefresh */
    RefreshLayout a(int delayed);

    /** finishLoadMore */
    RefreshLayout f(int delayed);
}
