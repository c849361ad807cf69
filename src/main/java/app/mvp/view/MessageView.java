package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * 获取消息 回调
 */

public interface MessageView extends MvpView {
    //获取消息
    void showStatusDetail(String code, String message);

    /**
     * Success passes a code and a message. Failure passes only the message.
     */
    void showError(String message);
}
