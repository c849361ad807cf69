/*
 * Single callback that receives the whole LoginBean after a successful login.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.login.LoginBean;

/**
 * 登录回调
 */
public interface LoginView extends MvpView {

    void onLoginSuccess(LoginBean bean);
}
