/*
 * Backs a checkout screen: loadAddresses fetches the addresses for the view to offer, and buyMall
 * places the order with a chosen address. The two calls share only the view and the HTTP client;
 * buyMall does not read the loaded list and only needs a non-empty addressId from its caller. Each
 * request shows the loading view, closes it once the response or the failure arrives, reports code
 * 0 to the view and toasts the message of any other code. A network failure offers a confirm popup
 * that reruns the same call with the same arguments.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.mitedor.tifen.bean.intrgral.MallBuyBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MallBuyView;
import app.network.ApiService;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class MallBuyPresenter extends BasePresenter<MallBuyView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popups.
     */
    public Activity activity;

    public MallBuyPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * Same request as the address list screen uses, with the result going to showAddresses on this
     * view.
     */
    public void loadAddresses() {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getUserAddresses(),
                new HttpCallback<AddressBean>() {
                    @Override
                    public void onSuccess(AddressBean data) {
                        if (data.getCode() == 0) {
                            view.showAddresses(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closed before the popup, so the loading view does not stay open behind
                        // the prompt.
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
     * addressId is checked before showLoadView, so the early return leaves nothing to dismiss.
     * itemId and remark are sent unchanged without checks.
     */
    public void buyMall(String itemId, String addressId, String remark) {
        if (StringUtils.isEmpty(addressId)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).buyItem(itemId, addressId, remark),
                new HttpCallback<MallBuyBean>() {
                    @Override
                    public void onSuccess(MallBuyBean data) {
                        if (data.getCode() == 0) {
                            // Only code 0 hands the purchase result to the view. Other codes show
                            // the server message through ToastUtils.showShort.
                            view.onBuySuccess(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // A retry goes back through buyMall, so the addressId check runs again
                        // before the order is resent with the same itemId, addressId and remark.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            buyMall(itemId, addressId, remark);
                                        }
                                )
                                .show();
                    }
                });
    }
}
