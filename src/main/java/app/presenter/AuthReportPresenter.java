/*
 * Fetches the auth report for an AuthReportView. loadAuthReport shows the loading view and sends
 * getAuthReport through the shared HttpManager. When the callback arrives, a code-0 response hands
 * its data to the view and any other code toasts the server message. The loading view is dismissed
 * on both of those paths and on failure, where a confirm dialog offers to rerun the whole load.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.AuthReportBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.AuthReportView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class AuthReportPresenter extends BasePresenter<AuthReportView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public AuthReportPresenter(Activity activity) {
        this.requestManager = HttpManager.getInstance();
        this.activity = activity;
    }

    public void loadAuthReport() {
        this.view.showLoadView();
        this.requestManager.request(this.requestManager.create(ApiService.class).getAuthReport(), new HttpCallback<AuthReportBean>() {

            @Override
            public void onSuccess(AuthReportBean result) {
                if (result.getCode() == 0) {
                    view.showAuthReports(result.getData());
                } else {
                    ToastUtils.showShort(result.getMsg());
                }

                view.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // Confirming calls loadAuthReport from its start, so the loading view is shown
                // again before the new request is sent.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> {
                    AuthReportPresenter.this.loadAuthReport();
                }).show();
            }
        });
    }
}
