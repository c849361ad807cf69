/*
 * Checks an exchange code, looks up its card info over the network and reports the result to an
 * ExchangeView. Unlike the other presenters here, a non-zero response code goes to
 * showExchangeError instead of a toast, so the view decides how to show the rejection. A network
 * failure offers a retry dialog that re-runs exchange with the same code, including the empty
 * check.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.ExchangeBean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ExchangeView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class ExchangePresenter extends BasePresenter<ExchangeView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    public ExchangePresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }


    /**
     * A null or empty code stops here with a toast, before the loading view is shown, so no
     * request is made.
     */
    public void exchange(String code) {
        // An exchange code is required
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入兑换码！");
            return;
        }
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getCardInfo(code), new HttpCallback<ExchangeBean>() {
            @Override
            public void onSuccess(ExchangeBean exchangeBean) {
                if (exchangeBean.getCode() == 0) {
                    view.showExchange(exchangeBean.getData());
                } else {
                    view.showExchangeError(exchangeBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> exchange(code))
                        .show();

            }
        });
    }
}
