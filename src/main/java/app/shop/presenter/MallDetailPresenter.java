/*
 * Loads one mall item's detail through ApiService.getMallDetail and passes it to a MallDetailView.
 * The loading view is shown before the request and closed on success, on an error code and on
 * network failure. A network failure shows a confirm popup whose action calls loadMallDetail
 * again, so the retry shows the loading view again and sends a fresh request.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.MallDetailBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MallDetailView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class MallDetailPresenter extends BasePresenter<MallDetailView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popup.
     */
    public Activity activity;

    public MallDetailPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * itemId and width are both sent unchanged to getMallDetail, and the retry reuses the same
     * pair.
     */
    public void loadMallDetail(String itemId, int width) {
        // The view is used without a null check here and in both callbacks, so a view must be
        // attached first.
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getMallDetail(itemId, width),
                new HttpCallback<MallDetailBean>() {
                    @Override
                    public void onSuccess(MallDetailBean data) {
                        // On a non-zero code showMallDetail is not called, and the server message
                        // goes to ToastUtils.showShort.
                        if (data.getCode() == 0) {
                            view.showMallDetail(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The loading view is closed before the popup is built, so only the prompt
                        // remains while the user decides.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadMallDetail(itemId, width);
                                        }
                                )
                                .show();
                    }
                });
    }
}
