/*
 * Fetches one order's detail through ApiService.getOrderDetail and hands it to an
 * ExchangeDetailView. The loading view is shown first and closed on every outcome. A server reply
 * with code 0 passes its data to showDetail, and a network failure shows a confirm popup whose
 * action calls loadExchangeDetail again with the same orderId.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.ExchangeDetailBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ExchangeDetailView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ExchangeDetailPresenter extends BasePresenter<ExchangeDetailView> implements MvpPresenter {
    public HttpManager httpClient;
    public Activity activity;

    public ExchangeDetailPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * orderId is passed to the API unchanged, and the presenter keeps no state between calls, so
     * each retry is an independent request.
     */
    public void loadExchangeDetail(String orderId) {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getOrderDetail(orderId),
                new HttpCallback<ExchangeDetailBean>() {
                    @Override
                    public void onSuccess(ExchangeDetailBean data) {
                        // On a non-zero code the view is not given any detail, and the server
                        // message goes to ToastUtils.showShort.
                        if (data.getCode() == 0) {
                            view.showDetail(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closing the loading view first leaves only the popup on screen while the
                        // user decides whether to retry.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadExchangeDetail(orderId);
                                        }
                                )
                                .show();
                    }
                });
    }
}
