package app.mvp.view;

import app.mvp.base.MvpView;

public interface ControlView extends MvpView {
    /**
     * These callbacks are separate from MvpView's showLoadView and dismissLoadView.
     */
    void onLoadStart();
    void onLoadEnd();
}
