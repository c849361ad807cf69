/*
 * Loads the purchased-course list with a parameterless getPurchasedCourses call and passes the
 * data to a PurchasedView. The load view is shown before the request and dismissed after it on
 * every path. A network failure opens a confirm popup on activity that reruns loadPurchases. view
 * is used without null checks, so it must stay attached until the response arrives.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.course.PurchasedBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.PurchasedView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class PurchasedPresenter extends BasePresenter<PurchasedView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public PurchasedPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * This takes no arguments, so the retry lambda simply calls loadPurchases again. view must be
     * attached, since showLoadView is called on it unguarded.
     */
    public void loadPurchases() {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getPurchasedCourses(), new HttpCallback<PurchasedBean>() {
            @Override
            public void onSuccess(PurchasedBean purchasedBean) {
                // A code of 0 means success; any other code skips showPurchased and hands the
                // server message to ToastUtils.showShort. The load view is dismissed on both paths.
                if (purchasedBean.getCode() == 0) {
                    view.showPurchased(purchasedBean.getData());
                } else {
                    ToastUtils.showShort(purchasedBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                // The load view is dismissed before the popup, so a confirmed retry, which calls
                // showLoadView again, starts from a closed load view.
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadPurchases()).show();
            }
        });
    }

}
