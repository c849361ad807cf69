/*
 * Fetches the members of one class for a ClassMembersView. loadClassMembers shows the loading view
 * and requests getClassMembers for the given id through the shared HttpManager. A code-0 response
 * passes its data to the view; any other code toasts the server message. The loading view is
 * dismissed on every callback path, including failure, where a confirm dialog offers a retry.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.ClassMembersBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ClassMembersView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ClassMembersPresenter extends BasePresenter<ClassMembersView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public ClassMembersPresenter(Activity activity) {
        this.requestManager = HttpManager.getInstance();
        this.activity = activity;
    }

    public void loadClassMembers(String classId) {
        this.view.showLoadView();
        this.requestManager.request(requestManager.create(ApiService.class).getClassMembers(classId), new HttpCallback<ClassMembersBean>() {

            @Override
            public void onSuccess(ClassMembersBean result) {
                if (result.getCode() == 0) {
                    view.showClassMembers(result.getData());
                } else {
                    ToastUtils.showShort(result.getMsg());
                }

                view.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> {
                    // The retry reuses the classId captured by the callback, so it requests the
                    // same class again and shows the loading view anew.
                    ClassMembersPresenter.this.loadClassMembers(classId);
                }).show();
            }
        });
    }
}
