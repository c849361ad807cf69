package app.mvp.view;

import app.mvp.base.MvpView;

public interface NotifyView extends MvpView {
    /**
     * The member was muted; no result data comes with it.
     */
    void onMuted();
}
