/*
 * Callbacks for confirming an exchange: they supply the address choices and the data returned by a
 * successful purchase.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.mitedor.tifen.bean.intrgral.MallBuyBean;

import java.util.List;

/**
 * 确认兑换回调
 */
public interface MallBuyView extends MvpView {

    void showAddresses(List<AddressBean.DataBean> addresses);

    void onBuySuccess(MallBuyBean.DataBean data);
}
