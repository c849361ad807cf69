/*
 * Handles two sign-in calls for SigninView. loadSignin calls claimDailyBonus and shows its data
 * through showSignin, and loadCheckSignin calls checkSignIn and shows its result through
 * showCheckSignin. The two methods share no state apart from view and httpManager, so they can be
 * called in either order. Each shows the loading view, dismisses it in both callbacks, treats code
 * 0 as success and otherwise toasts the message. A network failure opens a confirm dialog that
 * re-runs the same method.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.signin.CheckSigninBean;
import com.mitedor.tifen.bean.signin.SigninBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.SigninView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class SigninPresenter extends BasePresenter<SigninView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpManager;

    public SigninPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * Each call, retries included, sends a new claimDailyBonus request. Whether it counts is left
     * to the server's response code.
     */
    public void loadSignin() {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).claimDailyBonus(), new HttpCallback<SigninBean>() {
            @Override
            public void onSuccess(SigninBean signinBean) {
                if (signinBean.getCode() == 0) {
                    view.showSignin(signinBean.getData());
                } else {
                    ToastUtils.showShort(signinBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadSignin())
                        .show();

            }
        });
    }

    /**
     * Its result goes only to showCheckSignin; it does not call loadSignin itself.
     */
    public void loadCheckSignin() {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).checkSignIn(), new HttpCallback<CheckSigninBean>() {
            @Override
            public void onSuccess(CheckSigninBean signinBean) {
                if (signinBean.getCode() == 0) {
                    view.showCheckSignin(signinBean.getData());
                } else {
                    ToastUtils.showShort(signinBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadCheckSignin())
                        .show();

            }
        });
    }
}
