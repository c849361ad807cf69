/*
 * Keeps the attached view both in a WeakReference and in a strong view field. attachView fills
 * both, detachView clears both, and isViewAttached is true only while the reference still
 * resolves.
 */
package app.mvp.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements MvpPresenter {

    public V view;
    public WeakReference<V> viewRef;

    @Override
    public void detachView() {

        if (viewRef != null) {

            viewRef.clear();
            viewRef = null;
            view = null;
        }

    }

    @Override
    public void attachView(Object view) {
        viewRef = new WeakReference<V>((V) view);
        if (isViewAttached()) this.view = getView();
    }

    public V getView() {
        return viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
