/*
 * Fetches per-subject statistics from getWrongStatistics and shows them through ErrorBookView. The
 * loading view is shown before the request and dismissed in both callbacks. Code 0 passes the data
 * on, any other code toasts the server message, and a network failure offers a retry dialog.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.error.ErrorBookBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ErrorBookView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ErrorBookPresenter extends BasePresenter<ErrorBookView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpManager;

    public ErrorBookPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    public void loadErrorBook(String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getWrongStatistics(subjectId), new HttpCallback<ErrorBookBean>() {
            @Override
            public void onSuccess(ErrorBookBean bean) {
                // Code 0 passes getData() to showErrorBook; other codes show the server message as
                // a toast. The loading view is dismissed in either case.
                if (bean.getCode() == 0) {
                    view.showErrorBook(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                // The retry sends the same subjectId again. Every failure offers another retry.
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadErrorBook(subjectId))
                        .show();

            }
        });
    }

}
