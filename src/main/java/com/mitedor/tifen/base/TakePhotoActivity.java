package com.mitedor.tifen.base;

import app.mvp.base.MvpPresenter;
import app.mvp.base.MvpView;

import org.devio.takephoto.model.TResult;

/**
 * Screens that take a picked or shot photo through takeSuccess(result), as TakePhoto hands it on. The
 * TakePhoto library is not served: getTakePhoto() stands for its handle, which the screens only
 * hand to ConfigHelper.
 */
public abstract class TakePhotoActivity<P extends MvpPresenter, V extends MvpView> extends BaseActivity<P, V> {

    public TakePhotoActivity<P, V> getTakePhoto() {
        return this;
    }

    public void takeSuccess(TResult result) {
    }
}
