/*
 * Validates an address form and sends it to the server through ApiService.saveAddress, reporting
 * the outcome to an AddressEditView. The checks run before showLoadView, so a rejected form only
 * shows a toast and starts no request. Once the request is sent, the loading view is closed on
 * success, on an error code and on network failure. A network failure offers a confirm popup whose
 * action calls saveAddress again with the same seven arguments, so the checks run again before the
 * resend.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.AddressBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.AddressEditView;
import app.network.ApiService;
import app.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class AddressEditPresenter extends BasePresenter<AddressEditView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popup built in onFailure.
     */
    public Activity activity;

    public AddressEditPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    public void saveAddress(String id, String cityCode, String cityName, String receiver, String phone, String postcode, String address) {

        // postcode is not part of this check. id is passed to the API exactly as given.
        if (StringUtils.isEmpty(cityCode)
                || StringUtils.isEmpty(cityName)
                || StringUtils.isEmpty(receiver)
                || StringUtils.isEmpty(phone)
                || StringUtils.isEmpty(address)
        ) {
            ToastUtils.showShort("请补全地址信息！");
            return;
        }
        // Runs only after every required field is non-empty, so an empty phone gets the
        // completeness toast, not the format one.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }

        // The view is dereferenced here and in every callback, so a view must be attached before
        // saveAddress is called.
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).saveAddress(id, cityCode, cityName, receiver, phone, postcode, address),
                new HttpCallback<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean data) {
                        // Code 0 calls showSaveSuccess; any other code toasts the server message
                        // and showSaveSuccess is not called.
                        if (data.getCode() == 0) {
                            view.showSaveSuccess();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The loading view is closed before the popup is shown, so it does not
                        // stay up while the prompt waits for the user.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            saveAddress(id, cityCode, cityName, receiver, phone, postcode, address);
                                        }
                                )
                                .show();
                    }
                });

    }

}
