package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.course.PurchasedBean;

import java.util.List;

/**
 * 已购课程 回调
 */

public interface PurchasedView extends MvpView {
    //已购课程
    void showPurchased(List<PurchasedBean.DataBean> dataBeen);
}
