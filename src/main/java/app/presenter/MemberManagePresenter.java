/*
 * Handles member administration for a GroupMemberView: loading one member's info, toggling class
 * manager status, reading and clearing a member's ban state. Each method builds its request from
 * the ApiService proxy and runs it through the shared HttpManager. On code 0 the callback notifies
 * the view, and any other code toasts the server message. Every callback ends by calling
 * dismissLoadView. A transport failure shows a confirm popup whose action repeats the call with
 * the same arguments. showBanState is fed both by loadBanState with server data and by unbanMember
 * with a literal 0L.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.cls.BanStateBean;
import com.mitedor.tifen.bean.group.MemberBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.GroupMemberView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class MemberManagePresenter extends BasePresenter<GroupMemberView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public MemberManagePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }


    /**
     * Fetches a single member by classCode and userId and hands getData() to showMemberInfo on
     * code 0.
     */
    public void loadMember(String classCode, String userId) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getClassMember(classCode, userId),
                new HttpCallback<MemberBean>() {
                    @Override
                    public void onSuccess(MemberBean responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            view.showMemberInfo(responseInfo.getData());
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            loadMember(classCode, userId);
                        }).show();
                    }
                });
    }

    /**
     * The request goes through setClassManager with classId and userId. On code 0 the view's
     * onManagerToggled is called and the response body is not read.
     */
    public void setClassManager(String classId, String userId) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).setClassManager(classId, userId),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            view.onManagerToggled();
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            setClassManager(classId, userId);
                        }).show();
                    }
                });
    }

    /**
     * only is sent to getBanState. On code 0 the returned data is passed to view.showBanState.
     */
    public void loadBanState(String classId, String userId, String only) {
        // This method does not call showLoadView before sending, although both callbacks still
        // call dismissLoadView.
        requestManager.request(requestManager.create(ApiService.class).getBanState(classId, userId, only),
                new HttpCallback<BanStateBean>() {
                    @Override
                    public void onSuccess(BanStateBean responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            view.showBanState(responseInfo.getData());
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            loadBanState(classId, userId, only);
                        }).show();
                    }
                });
    }

    /**
     * Sends banStudent, the same endpoint MutePresenter.muteMember uses, passing second through
     * without a check. On code 0 it toasts a fixed message and resets the displayed ban state
     * without re-reading it from the server.
     */
    public void unbanMember(String classCode, String userId, int second) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).banStudent(classCode, userId, second),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseInfo) {
                        if (responseInfo.getCode() == 0) {
                            ToastUtils.showShort("解除成功");
                            // After a successful call, 0L is passed to showBanState, the method
                            // that loadBanState feeds with server data.
                            view.showBanState(0L);
                        } else {
                            ToastUtils.showShort(responseInfo.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                            unbanMember(classCode, userId, second);
                        }).show();
                    }
                });
    }
}
