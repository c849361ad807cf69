/*
 * Submits a card redemption with a code, a plateId and a subjects string, and reports success to a
 * BaseActionView through onCardRedeemed. The loading view is shown before the request and
 * dismissed after either response. A non-zero code shows the server message as a toast. On a
 * network failure, a confirm dialog resubmits the same three values.
 */
package app.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.BaseActionView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class SubmitPresenter extends BasePresenter<BaseActionView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    public SubmitPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * None of the three arguments is checked here. subjects is passed as a single string, in
     * whatever form the caller built it.
     */
    public void authCard(String code,String plateId,String subjects) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).authCard(code,plateId,subjects), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 0) {
                    // On success only onCardRedeemed is called; the response carries nothing
                    // further to the view.
                    view.onCardRedeemed();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> authCard(code,plateId,subjects))
                        .show();

            }
        });
    }
}
