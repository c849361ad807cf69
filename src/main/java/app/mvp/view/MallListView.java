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

    void showSortPopup(List<MallMoreBean.DataBean> sortList);

    // 分类列表交给 showSortPopup
    default void showMoreMalls(List<MallMoreBean.DataBean> sortList) {
        showSortPopup(sortList);
    }
}
