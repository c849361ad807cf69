/*
 * Sends SMS verification codes and submits password changes for a ControlView. Each public method
 * checks its inputs in order and stops at the first failed check with a toast. Only then does it
 * show the loading view and send the request through the shared HttpManager. Code 0 calls the
 * view's success callback and any other code toasts the server message. A network error hides the
 * loading view and offers a dialog that calls the method again with the same arguments.
 */
package app.presenter;

import android.app.Activity;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ControlView;
import app.network.ApiService;
import app.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * Presenter for the phone code and password screens. Inputs are checked locally first, and a
 * failed check sends a message to ToastUtils.showShort and makes no request.
 */
public class PasswordPresenter extends BasePresenter<ControlView> implements MvpPresenter {

    /**
     * Context for the retry confirm dialogs.
     */
    public Activity activity;
    /**
     * Shared instance, fetched once in the constructor and used by every request here.
     */
    public HttpManager httpManager;

    public PasswordPresenter(Activity activity) {
        this.activity = activity;
        this.httpManager = HttpManager.getInstance();
    }

    /**
     * The phone is checked by StringUtils.isEmpty and then by PhoneUtils.isMobileNumber. If either check fails,
     * the method returns before the loading view is shown.
     */
    public void sendSmsCode(String phone) {
        // The empty check runs first, so an empty phone gets the enter-number toast rather than
        // the format toast.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }
        view.showLoadView();
        // Only the phone is sent to sendVerifyCode.
        httpManager.request(httpManager.create(ApiService.class)
                .sendVerifyCode(phone), new HttpCallback<BaseResponse>() {
            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                // The retry calls sendSmsCode, so the phone is validated again before the request
                // is resent.
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> sendSmsCode(phone))
                        .show();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // onCodeSent is called only for code 0; any other code reports the server message
                // instead.
                if (response.getCode() == 0) {
                    view.onCodeSent();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                // Runs after both branches, so the loading view shown before this request is
                // always hidden once a reply arrives.
                view.dismissLoadView();
            }
        });

    }

    /**
     * An authType of 3 sends editPassword, and every other value sends resetPassword. Both report
     * success through onSubmitSuccess. Only the phone and code are checked here, not the password.
     */
    public void changePassword(String phone, String code, String password, int authType) {
        // Checks run in order: phone empty, phone format, then code empty. The first failure wins,
        // so an empty phone with an empty code shows only the phone toast.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // authType 3 goes to editPassword. Any other value, such as 1 or 2, takes the else branch
        // to resetPassword.
        if (authType == 3) {
            view.showLoadView();
            httpManager.request(httpManager.create(ApiService.class)
                    .editPassword(phone, code, password), new HttpCallback<BaseResponse>() {
                @Override
                public void onFailure(String msg) {
                    view.dismissLoadView();
                    // The retry calls changePassword with the same arguments, so validation runs again
                    // before the request is resent.
                    new XPopup.Builder(activity)
                            .asConfirm(null,
                                    "网络不太好， 请重试", () -> changePassword(phone, code, password, authType))
                            .show();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.getCode() == 0) {
                        // Both endpoints report success the same way, so the view cannot tell
                        // which one ran.
                        view.onSubmitSuccess();
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                    view.dismissLoadView();
                }
            });
        } else {
            view.showLoadView();
            // Sends the same three arguments as editPassword; only the endpoint differs.
            httpManager.request(httpManager.create(ApiService.class)
                    .resetPassword(phone, code, password), new HttpCallback<BaseResponse>() {
                @Override
                public void onFailure(String msg) {
                    view.dismissLoadView();
                    // Retrying through changePassword evaluates authType again, so the retry
                    // reaches resetPassword again.
                    new XPopup.Builder(activity)
                            .asConfirm(null,
                                    "网络不太好， 请重试", () -> changePassword(phone, code, password, authType))
                            .show();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.getCode() == 0) {
                        view.onSubmitSuccess();
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                    // Runs after either branch, so the loading view shown before this request
                    // always closes.
                    view.dismissLoadView();
                }
            });
        }
    }
}
