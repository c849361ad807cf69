// Stand-in for SmartRefreshLayout's RefreshFooter (library not served);
// the ClassicsFooter stand-in implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
