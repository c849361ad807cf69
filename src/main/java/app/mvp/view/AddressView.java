/*
 * Callbacks for the address list: they deliver the loaded addresses and confirm set-default or
 * delete requests.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.AddressBean;

import java.util.List;

/**
 * 收货地址列表回调
 */
public interface AddressView extends MvpView {

    void showAddresses(List<AddressBean.DataBean> list);

    void onSetDefaultSuccess();

    void onDeleteSuccess();
}
