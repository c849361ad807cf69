/*
 * Callbacks that deliver one page of mall items and the category list used to fill a sort popup.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.MallItemBean;
import com.mitedor.tifen.bean.intrgral.MallMoreBean;

import java.util.List;

/**
 * 商品分类回调
 */
public interface MallListView extends MvpView {

    void showMallItems(List<MallItemBean.DataBean> items);

    // 分类列表
    void showSortPopup(List<MallMoreBean.DataBean> sortList);
}
