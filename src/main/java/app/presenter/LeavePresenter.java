/*
 * Fetches teacher leave records by plateId for a LeaveView. The request goes through the shared
 * HttpManager with the same pattern as the other presenters here: loading view on, data to
 * showLeaves on code 0, server message toasted otherwise, loading view off. A transport failure
 * offers a popup retry that reruns loadLeave.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.LeaveBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LeaveView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class LeavePresenter extends BasePresenter<LeaveView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public LeavePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    public void loadLeave(String plateId) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getTeacherLeaves(plateId), new HttpCallback<LeaveBean>() {
            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // The retry re-runs loadLeave with the same plateId.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadLeave(plateId);
                }).show();

            }

            @Override
            public void onSuccess(LeaveBean responseInfo) {
                // Only code 0 counts as success; getData() is then passed as is.
                if (responseInfo.getCode() == 0) {
                    view.showLeaves(responseInfo.getData());
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
