package app.mvp.view;

import app.mvp.base.MvpView;

/**
 * BaseAction回调
 */

public interface BaseActionView extends MvpView {
    /**
     * Adds only a refresh-complete signal with no data.
     */
    void onRefreshComplete();
}
