/*
 * Callback a presenter calls once an edited address has been saved.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * 编辑收货地址回调
 */
public interface AddressEditView extends MvpView {

    void showSaveSuccess();
}
