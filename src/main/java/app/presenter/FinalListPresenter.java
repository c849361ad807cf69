/*
 * Loads the final-review list for one subject and passes it to a FinalListView. The load view is
 * shown before the request and dismissed on success, on an error code and on a network failure. A
 * network failure also opens a confirm popup that reruns loadFinalList with the same subject_id.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.FinalListBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.FinalListView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class FinalListPresenter extends BasePresenter<FinalListView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public FinalListPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * On success getList, not getData, goes to showFinalList. Any non-zero code skips it and hands
     * the message to ToastUtils.showShort.
     */
    public void loadFinalList(String subject_id) {
        // view is dereferenced without a null check here and in both callbacks, so it must stay
        // attached until the response arrives.
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getFinalList(subject_id), new HttpCallback<FinalListBean>() {
            // onFailure is declared before onSuccess. Declaration order has no effect, because
            // HttpCallback invokes whichever one applies.
            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                // subject_id is effectively final, so the lambda can capture it without the final
                // keyword.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadFinalList(subject_id)).show();
            }

            @Override
            public void onSuccess(FinalListBean response) {
                if (response.getCode() == 0) {
                    view.showFinalList(response.getList());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
