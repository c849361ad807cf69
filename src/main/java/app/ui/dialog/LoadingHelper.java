/*
 * Keeps one shared loading popup for the whole app through a single eager instance. show builds
 * the popup on first use, with back press and outside touches disabled, and both dismiss methods
 * drop the reference so the next show builds a new popup for whatever context it is given.
 */
package app.ui.dialog;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

import com.lxj.xpopup.XPopup;

public class LoadingHelper {
    public LoadingPopupView loadingPopup;
    public static final LoadingHelper INSTANCE = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 延迟隐藏Loading对话框
     */
    public void dismissDelayed() {
        if (isShowing()) {
            // The popup closes after 100 ms, but the reference is cleared at once, so a show call
            // made in that window builds a separate popup.
            loadingPopup.delayDismiss(100L);
            loadingPopup = null;
        }
    }

    /**
     * 隐藏Loading对话框
     */
    public void dismiss() {
        if (isShowing()) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    /**
     * 显示Loading对话框
     */
    public LoadingHelper show(Context context) {
        if (context == null) {
            return this;
        }

        // A popup that is already on screen is left alone rather than shown twice.
        if (loadingPopup != null && loadingPopup.isShow()) {
            return this;
        }

        if (loadingPopup == null) {
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.dismissOnBackPressed(Boolean.FALSE);
            builder.dismissOnTouchOutside(Boolean.FALSE);
            loadingPopup = builder.asLoading();
            loadingPopup.bindLayout(2131493295);
        }
        loadingPopup.show();
        return this;
    }

    public final boolean isShowing() {
        // This reports whether a popup reference is held, not whether it is visible; a held popup
        // counts even before it appears.
        return loadingPopup != null;
    }
}
