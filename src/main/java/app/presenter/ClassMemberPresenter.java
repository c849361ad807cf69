/*
 * Drives a ClassMembersStatusView through two server calls: renaming a class and loading a class's
 * members. Each method first shows the view's loading state, then runs a request built from the
 * ApiService proxy through the shared HttpManager. On code 0 the callback passes the result to the
 * view; any other code toasts the server message, and the loading view is dismissed on both paths.
 * A transport failure opens a confirm popup on the stored activity whose action reruns the same
 * method with the same arguments. Every method dereferences the inherited view field at once, so a
 * view must be attached before the first call.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.ClassMembersBean;

import app.network.ApiService;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ClassMembersStatusView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ClassMemberPresenter extends BasePresenter<ClassMembersStatusView> implements MvpPresenter {
    /**
     * Context for the retry popups built in the failure callbacks.
     */
    public Activity activity;
    /**
     * Obtained from HttpManager.getInstance() and used both to create the ApiService proxy and to
     * run each request.
     */
    public HttpManager requestManager;

    public ClassMemberPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * Sends classId and className through updateClassName. On code 0 the view gets back the
     * caller's className, not data from the response.
     */
    public void updateClassName(String classId, String className) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).updateClassName(classId, className),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            view.showClassRenamed(className);
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        // Dismissal follows both branches, so the loading view closes even when
                        // the server rejects the rename.
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        // The retry re-sends the rename with the same classId and className.
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            updateClassName(classId, className);
                        }).show();
                    }
                });
    }

    /**
     * Looks up members by classCode; on code 0 getData() goes straight to showClassMembers,
     * otherwise the server message is toasted.
     */
    public void loadClassMembers(String classCode) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getClassMembers(classCode), new HttpCallback<ClassMembersBean>() {
            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadClassMembers(classCode);
                }).show();
            }

            @Override
            public void onSuccess(ClassMembersBean responseInfo) {
                if (responseInfo.getCode() == 0) {
                    view.showClassMembers(responseInfo.getData());
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

}
