/*
 * Single callback that receives the data part of the mall home response.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.MallBean;

/**
 * 积分商城首页回调
 */
public interface MallHomeView extends MvpView {

    void showMall(MallBean.DataBean data);
}
