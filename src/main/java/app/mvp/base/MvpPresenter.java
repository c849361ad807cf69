/*
 * Contract for presenters: attachView links a view, detachView releases it.
 */
package app.mvp.base;

public interface MvpPresenter<V> {
    void attachView(V view);

    void detachView();
}
