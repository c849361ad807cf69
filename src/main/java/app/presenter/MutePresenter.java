/*
 * Mutes a class member for a NotifyView. muteMember refuses a zero duration locally and otherwise
 * sends banStudent through the shared HttpManager. On code 0 it calls onMuted; other codes toast
 * the server message. A transport failure offers a popup retry with the same arguments.
 */
package app.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.NotifyView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class MutePresenter extends BasePresenter<NotifyView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public MutePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    public void muteMember(String classCode, String userId, int second) {
        // A zero duration returns before showLoadView or any request. A retry reuses the same
        // non-zero second, so it never reaches this branch.
        if (second==0){
            ToastUtils.showShort("请选择禁言时长");
            return;
        }
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).banStudent(classCode, userId, second),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            muteMember(classCode, userId, second);
                        }).show();
                    }

                    @Override
                    public void onSuccess(BaseResponse responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            // Success only signals onMuted; the response body is not read.
                            view.onMuted();
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        // Runs after both branches, so the loading view closes whether or not the
                        // server accepted the mute.
                        view.dismissLoadView();
                    }
                });
    }
}
