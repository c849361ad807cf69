/*
 * Callbacks for an exchange: the result data on success, or an error message.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.ExchangeBean;

/**
 * 每日成长 兑换 回调
 */

public interface ExchangeView extends MvpView {

    //兑换
    void showExchange(ExchangeBean.DataBean data);

    void showExchangeError(String errorMsg);

}
