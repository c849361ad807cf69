package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * 获取消息 回调
 */

public interface MessageView extends MvpView {
    //调用页面中的 JS 方法并传入结果
    void callJs(String method, String result);

    /**
     * The page title, set by the page's setTitle call.
     */
    void showTitle(String title);
}
