/*
 * Single callback that hands the data part of a loaded exchange detail to the screen.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.ExchangeDetailBean;

/**
 * 兑换详情回调
 */
public interface ExchangeDetailView extends MvpView {

    void showDetail(ExchangeDetailBean.DataBean bean);
}
