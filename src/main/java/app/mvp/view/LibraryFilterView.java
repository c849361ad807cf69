/*
 * Callbacks for a filtered question library: the filter bean, then the matching list items with an
 * isRefresh flag.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.FilterBean;
import com.mitedor.tifen.bean.LibraryBean;

import java.util.List;

/**
 * 题库筛选 回调
 */

public interface LibraryFilterView extends MvpView {

    void showFilter(FilterBean dataBean);

    void showLibrary(List<LibraryBean.ListBean> listBeen, boolean isRefresh);
}
