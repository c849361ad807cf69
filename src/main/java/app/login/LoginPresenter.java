/*
 * Checks the account and password locally, then sends a login request and forwards a successful
 * LoginBean to the view. Empty input is reported with a toast and no request is made. A failed
 * request shows its message and also a confirm dialog that calls login again with the same values.
 */
package app.login;

import android.app.Activity;

import com.mitedor.tifen.bean.login.LoginBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LoginView;
import app.network.ApiService;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class LoginPresenter extends BasePresenter<LoginView> implements MvpPresenter {

    public Activity activity;
    public HttpManager requestManager;


    public LoginPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    public void login(String account, String pwd) {

        // StringUtils.isEmpty is true for null and for the empty string, so a null account stops
        // here too, while a string of spaces passes.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入用户名");
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Every use of view in this method is null-checked, so the request is still sent and
        // toasts still appear when no view is attached.
        if (view != null) {
            view.showLoadView();
        }

        requestManager.request(
                requestManager.create(ApiService.class).login(account, pwd),
                new HttpCallback<LoginBean>() {
                    @Override
                    public void onFailure(String message) {
                        if (view != null) {
                            view.dismissLoadView();
                        }

                        ToastUtils.showShort(message);
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> login(account, pwd))
                                .show();
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        // On code 0 the loading view is not dismissed here; only the error branch
                        // dismisses it before showing the server message.
                        if (bean.getCode() == 0) {
                            if (view != null) {
                                view.onLoginSuccess(bean);
                            }
                        } else {
                            if (view != null) {
                                view.dismissLoadView();
                            }
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                }
        );
    }
}
