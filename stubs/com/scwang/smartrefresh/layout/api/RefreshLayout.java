// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (library not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Background colour, then text colour. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
