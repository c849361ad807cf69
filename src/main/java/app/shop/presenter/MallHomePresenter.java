/*
 * Fetches the mall home data with ApiService.getMall and shows it through a MallHomeView. loadMall
 * takes no arguments and keeps no state, so calling it again repeats the same request, and the
 * retry popup built on network failure does exactly that. The loading view is shown before sending
 * and closed on every outcome.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.MallBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MallHomeView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class MallHomePresenter extends BasePresenter<MallHomeView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popup.
     */
    public Activity activity;

    public MallHomePresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    public void loadMall() {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getMall(),
                new HttpCallback<MallBean>() {
                    @Override
                    public void onSuccess(MallBean data) {
                        // Only code 0 updates the view. Other codes pass the server message to
                        // ToastUtils.showShort.
                        if (data.getCode() == 0) {
                            view.showMall(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closed before the popup so the loading view does not remain under the
                        // retry prompt.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadMall();
                                        }
                                )
                                .show();
                    }
                });
    }

}
