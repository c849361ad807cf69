/*
 * Loads exchange records in a single request that takes no arguments and passes them to
 * ExchangeRecordView.showExchangeRecords. The loading view is shown before the request and
 * dismissed in both callbacks. Code 0 counts as success, any other code toasts the server message,
 * and a network failure opens a confirm dialog that calls loadExchangeRecords again.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.ExchangeRecordBean;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ExchangeRecordView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    public ExchangeRecordPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * There are no paging or filter arguments, so a retry is identical to the first call.
     */
    public void loadExchangeRecords() {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getExchangeRecord(), new HttpCallback<ExchangeRecordBean>() {
            @Override
            public void onSuccess(ExchangeRecordBean recordBean) {
                if (recordBean.getCode() == 0) {
                    view.showExchangeRecords( recordBean.getData());
                } else {
                    ToastUtils.showShort(recordBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadExchangeRecords())
                        .show();

            }
        });
    }
}
