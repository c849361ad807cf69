package app.mvp.view;

import app.mvp.base.MvpView;

public interface NotifyView extends MvpView {
    /**
     * Only refresh completion is reported, and it carries no result data.
     */
    void onRefreshDone();
}
