/*
 * Routes a link string to a screen. Web links open in X5WebViewActivity. For eduapp links, the
 * path is mapped to a method name, and the link is handed to a new X5WebPresenter bound to the
 * activity in front. One shared instance serves every caller and keeps no state.
 */
package com.mitedor.tifen.utils;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.presenter.X5WebPresenter;

import app.mvp.view.MessageView;
import app.ui.dialog.LoadingHelper;

/**
 * 应用内链接 eduapp://app.example/<path>?<参数>#<H5 路由>：path 对应的方法名见
 * X5WebPresenter.getMethodName。
 */
public class ReflexRuleUtils {

    /**
     * Created when the class loads, and getInstance always returns this same object.
     */
    public static final ReflexRuleUtils INSTANCE = new ReflexRuleUtils();

    public interface OnRuleListener {
        void onRule(String methodName, Uri uri);
    }

    public static ReflexRuleUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the method name of an app link's path, with the parsed link, to the listener. Other
     * links and unknown paths are dropped.
     */
    public void parseUri(String url, OnRuleListener listener) {
        Uri uri = Uri.parse(url);
        // Any other scheme, including http and https, ends here without calling the listener.
        if (!"eduapp".equals(uri.getScheme())) {
            return;
        }
        // Only the path is looked up. The query and fragment stay on uri for the listener.
        String methodName = X5WebPresenter.getMethodName(uri.getPath());
        if (!methodName.isEmpty()) {
            listener.onRule(methodName, uri);
        }
    }

    /**
     * Opens what a link names: web pages in X5WebViewActivity, app links through the route methods
     * of X5WebPresenter on the screen in front.
     */
    public void parseUri(String url) {
        // Web links go straight to the web screen and never reach the scheme check.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            X5WebViewActivity.open(url);
            return;
        }
        parseUri(url, (methodName, uri) -> {
            // The activity in front when the callback runs is used, not one chosen by the caller.
            Activity activity = ActivityUtils.getTopActivity();
            // If that activity does not implement MessageView, an anonymous view ignores script
            // and title calls and only shows and hides the loading dialog on that activity.
            MessageView view = activity instanceof MessageView ? (MessageView) activity : new MessageView() {
                @Override
                public void callJs(String method, String result) {
                }

                @Override
                public void showTitle(String title) {
                }

                @Override
                public void showLoadView() {
                    LoadingHelper.getInstance().show(activity);
                }

                @Override
                public void dismissLoadView() {
                    LoadingHelper.getInstance().dismiss();
                }
            };
            // The presenter receives the original url string rather than the parsed uri.
            new X5WebPresenter(activity, view).parseUri(url);
        });
    }
}
