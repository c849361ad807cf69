package app.mvp.view;

import app.mvp.base.MvpView;

public interface ControlView extends MvpView {
    /**
     * onSubmitSuccess follows a successful password change or phone (un)bind; onCodeSent follows
     * an SMS code that was sent.
     */
    void onSubmitSuccess();
    void onCodeSent();
}
