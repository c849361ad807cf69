/*
 * Adds a photo hook on top of BaseActivity: callers reach the screen through getTakePhoto, and
 * subclasses override takeSuccess, which is empty by default, to use the TResult.
 */
package com.mitedor.tifen.base;

import app.mvp.base.MvpPresenter;
import app.mvp.base.MvpView;

import org.devio.takephoto.model.TResult;

/**
 * Screens that receive a picked or shot photo through takeSuccess(result). getTakePhoto() returns
 * this screen as the photo-picking handle that the screens pass to ConfigHelper.
 */
public abstract class TakePhotoActivity<P extends MvpPresenter, V extends MvpView> extends BaseActivity<P, V> {

    public TakePhotoActivity<P, V> getTakePhoto() {
        return this;
    }

    public void takeSuccess(TResult result) {
    }
}
