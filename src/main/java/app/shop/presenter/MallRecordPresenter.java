/*
 * Loads mall orders for one state value through ApiService.getMallOrders and gives them to a
 * MallRecordView. On code 0 it passes the whole MallRecordBean to showRecords, not only its data.
 * The loading view is shown first and closed on every outcome, and a network failure offers a
 * retry popup that calls loadMallRecords with the same state.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.MallRecordBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MallRecordView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class MallRecordPresenter extends BasePresenter<MallRecordView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popup.
     */
    public Activity activity;

    public MallRecordPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * state is sent unchanged to getMallOrders, and the retry reuses it.
     */
    public void loadMallRecords(int state) {
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getMallOrders(state),
                new HttpCallback<MallRecordBean>() {
                    @Override
                    public void onSuccess(MallRecordBean data) {
                        // Non-zero codes skip showRecords and toast the server message instead.
                        if (data.getCode() == 0) {
                            view.showRecords(data);
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closed before the popup, so the loading view does not stay open while
                        // the prompt waits.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadMallRecords(state);
                                        }
                                )
                                .show();
                    }
                });
    }
}
