/*
 * Base screen contract: shows and hides a loading indicator.
 */
package app.mvp.base;

/**
 * mvp MvpView
 */
public interface MvpView {
    void showLoadView();

    void dismissLoadView();
}
