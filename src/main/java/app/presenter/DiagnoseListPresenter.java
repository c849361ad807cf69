/*
 * Loads the diagnosis list for a book and subject and passes it to a DiagnoseListView, showing the
 * load view around the request. A failed request opens a confirm popup on activity whose confirm
 * action reruns the same load. The callbacks use view without a null check, so it must still be
 * attached when the response arrives.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.DiagnoseListBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.DiagnoseListView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * activity is used only to anchor the retry popup.
 */
public class DiagnoseListPresenter extends BasePresenter<DiagnoseListView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public DiagnoseListPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * 加载诊断列表
     */
    public void loadDiagnoseList(final String bookId, final String subjectId) {
        // view must be attached before this is called, since showLoadView is called on it
        // unguarded.
        view.showLoadView();
        // Code 0 passes getData to showDiagnoseList. Other codes hand the message to ToastUtils.showShort, and the
        // load view is dismissed on every path.
        httpClient.request(httpClient.create(ApiService.class).getDiagnoseList(bookId, subjectId), new HttpCallback<DiagnoseListBean>() {
            @Override
            public void onSuccess(DiagnoseListBean data) {
                if (data.getCode() == 0) {
                    view.showDiagnoseList(data.getData());
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                // The load view is closed before the retry popup appears. Confirming starts a
                // fresh load, which shows it again.
                view.dismissLoadView();
                // The retry reuses the same bookId and subjectId.
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadDiagnoseList(bookId, subjectId))
                        .show();
            }
        });
    }
}
