/*
 * Callbacks for a successful registration, carrying the phone and password, and for a sent code.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * 注册回调
 */
public interface RegisterView extends MvpView {

    void onRegisterSuccess(String phone, String password);

    // 验证码已发送：开始倒计时
    void startCountDown();
}
