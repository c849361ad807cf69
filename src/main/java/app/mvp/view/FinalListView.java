package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.FinalListBean;

import java.util.List;

/**
 * 期末复习知识点列表
 */

public interface FinalListView extends MvpView {

    //列表
    void showFinalList(List<FinalListBean.ListBean> dataBean);

}
