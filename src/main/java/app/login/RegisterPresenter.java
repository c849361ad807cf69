/*
 * Validates registration input and asks the server to register a user or to send a verification
 * code. Each method checks its fields in a fixed order and stops at the first problem with a
 * toast, so the user sees one message at a time. Only after all checks pass does it show the
 * loading view and send the request through the shared HttpManager. Failures dismiss the loading
 * view and offer a dialog that repeats the same call with the same arguments. A successful
 * register passes the phone number and password to the view, and a sent code starts the view's
 * countdown.
 */
package app.login;

import android.app.Activity;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BaseResponse;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.RegisterView;
import app.network.ApiService;
import app.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * @description 注册P
 */
public class RegisterPresenter extends BasePresenter<RegisterView> implements MvpPresenter {

    public Activity activity;
    public HttpManager requestManager;


    public RegisterPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * 注册
     *
     * @param phoneNumber 手机号
     * @param pwd         密码
     * @param code        验证码
     */
    public void register(String phoneNumber, String pwd, String code) {

        // The checks run as phone empty, phone format, password, code; for example, an empty
        // password together with an empty code reports only the missing password.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }

        // Because the empty check comes first, PhoneUtils.isMobileNumber only ever sees a non-empty
        // number.
        if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        // view is used here and in both callbacks without a null check, so a view must stay
        // attached until the reply arrives.
        view.showLoadView();

        requestManager.request(
                requestManager.create(ApiService.class).registerUser(phoneNumber, pwd, code),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String message) {
                        view.dismissLoadView();

                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> register(phoneNumber, pwd, code))
                                .show();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The loading view is dismissed after both branches; a nonzero code shows
                        // the server's message instead of calling onRegisterSuccess.
                        if (response.getCode() == 0) {
                            view.onRegisterSuccess(phoneNumber, pwd);
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }

                        view.dismissLoadView();
                    }
                }
        );
    }


    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     */
    public void sendVerificationCode(String phoneNumber) {
        // These two checks repeat the phone checks in register, so a code is never requested for
        // an empty or malformed number.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }

        if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }

        // The password and code fields are not needed for this request, so only the phone number
        // is validated before the loading view is shown.
        view.showLoadView();
        requestManager.request(
                requestManager.create(ApiService.class).sendVerifyCode(phoneNumber),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String message) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> sendVerificationCode(phoneNumber))
                                .show();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.getCode() == 0) {
                            // startCountDown is reached only on code 0. A nonzero code shows the
                            // server message instead.
                            view.startCountDown();
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        view.dismissLoadView();
                    }
                }
        );
    }
}
