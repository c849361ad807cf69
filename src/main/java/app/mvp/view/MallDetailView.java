/*
 * Single callback that receives the data part of a loaded item detail.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.MallDetailBean;

/**
 * 商品详情回调
 */
public interface MallDetailView extends MvpView {

    void showMallDetail(MallDetailBean.DataBean dataBean);
}
