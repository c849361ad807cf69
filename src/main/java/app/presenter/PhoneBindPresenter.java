/*
 * Runs the two steps of phone binding for a ControlView: sending a verification code and
 * submitting the bind. Both methods validate the phone locally with StringUtils.isEmpty and
 * PhoneUtils.isMobileNumber, and each failed check toasts and returns before any loading view or
 * request. A request that passes is sent through the shared HttpManager. Code 0 calls onCodeSent
 * or onSubmitSuccess, any other code toasts the server message, and the loading view is dismissed
 * either way. A transport failure offers a popup retry.
 */
package app.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ControlView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.util.PhoneUtils;
import com.lxj.xpopup.XPopup;

public class PhoneBindPresenter extends BasePresenter<ControlView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public PhoneBindPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    public void sendVerificationCode(String phone) {
        // The empty check comes first, so an empty phone gets its own toast rather than the format
        // message.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        // A well-formed number is required before any request is sent.
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.showShort("手机号码格式不正确");
            return;
        }
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).sendVerifyCode(phone), new HttpCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMessage) {

                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    sendVerificationCode(phone);
                }).show();
            }

            @Override
            public void onSuccess(BaseResponse responseInfo) {
                if (responseInfo.getCode() == 0) {
                    // On code 0 the view's onCodeSent is called; the response body is not read.
                    view.onCodeSent();
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                view.dismissLoadView();
            }
        });

    }

    /**
     * Uses the same phone checks as sendVerificationCode, then requires a non-empty code. bind
     * goes to bindPhone without a check.
     */
    public void bindPhone(String phone, String code, String bind, int type) {
        // Because the checks come before showLoadView, a failed check leaves no loading view to
        // dismiss.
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

        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).bindPhone(phone, code, bind), new HttpCallback<BaseResponse>() {
            @Override
            public void onFailure(String errorMessage) {

                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    // The retry reruns the whole method, so the phone and code checks run again
                    // before the second request.
                    bindPhone(phone, code, bind, type);
                }).show();
            }

            @Override
            public void onSuccess(BaseResponse responseInfo) {
                if (responseInfo.getCode() == 0) {
                    // A successful bind calls onSubmitSuccess.
                    view.onSubmitSuccess();
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                view.dismissLoadView();
            }
        });

    }
}
