package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * BaseAction回调
 */

public interface BaseActionView extends MvpView {
    /**
     * The exchange card was redeemed; no data comes with it.
     */
    void onCardRedeemed();
}
