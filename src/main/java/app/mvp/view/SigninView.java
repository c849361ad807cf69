/*
 * Callbacks for signing in: the sign-in result, and the result of checking the sign-in state.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.signin.CheckSigninBean;
import com.mitedor.tifen.bean.signin.SigninBean;

/**
 * 签到
 */

public interface SigninView extends MvpView {
    void showSignin(SigninBean.DataBean dataBean);

    void showCheckSignin(CheckSigninBean.DataBean dataBean);
}
