/*
 * Drives an address list screen: loading the addresses, marking one as default, and deleting one,
 * each through its own ApiService call. All three methods follow one flow: show the loading view,
 * send the request, on code 0 call the matching view callback, otherwise toast the server message,
 * and close the loading view either way. A network failure closes the loading view and shows a
 * confirm popup whose action reruns the same method with the same argument. The presenter keeps no
 * list of its own between calls.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.AddressBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.AddressView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class AddressManagePresenter extends BasePresenter<AddressView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popups.
     */
    public Activity activity;

    /**
     * The activity is kept for the retry prompt built in each onFailure. The HttpManager is the
     * shared instance from getInstance().
     */
    public AddressManagePresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * Takes no arguments, so a retry simply asks for the full list again.
     */
    public void loadAddresses() {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getUserAddresses(),
                new HttpCallback<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean data) {
                        // Only code 0 reaches the view. Any other code passes the server message
                        // to ToastUtils.showShort, and the view is not updated.
                        if (data.getCode() == 0) {
                            view.showAddresses(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closed before the popup appears, so only the retry prompt stays on
                        // screen.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadAddresses();
                                        }
                                )
                                .show();
                    }
                });
    }

    /**
     * addressId is sent unchanged to setActiveAddress. The BaseResponse is read only for its code
     * and message.
     */
    public void setDefaultAddress(String addressId) {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).setActiveAddress(addressId),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // onSetDefaultSuccess gets no payload, so the view is not told which
                        // address became the default.
                        if (data.getCode() == 0) {
                            view.onSetDefaultSuccess();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Same failure handling as loadAddresses; confirming resends the request
                        // for the same addressId.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            setDefaultAddress(addressId);
                                        }
                                )
                                .show();
                    }
                });
    }

    /**
     * Same flow as setDefaultAddress, but the request goes to deleteAddress with the given
     * addressId.
     */
    public void deleteAddress(String addressId) {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).deleteAddress(addressId),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data.getCode() == 0) {
                            // onDeleteSuccess is called with no arguments, so the deleted id is
                            // not passed back to the view.
                            view.onDeleteSuccess();
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The retry action resends the delete for the same addressId.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            deleteAddress(addressId);
                                        }
                                )
                                .show();
                    }
                });
    }

}
