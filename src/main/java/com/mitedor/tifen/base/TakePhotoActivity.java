package com.mitedor.tifen.base;

import app.mvp.base.MvpPresenter;
import app.mvp.base.MvpView;

import m.a.a.c.j_2;

/**
 * Screens that take a picked or shot photo through x(result), TakePhoto's takeSuccess. The
 * TakePhoto library is not served: getTakePhoto() stands for its handle, which the screens only
 * hand to ConfigHelper.
 */
public abstract class TakePhotoActivity<P extends MvpPresenter, V extends MvpView> extends BaseActivity<P, V> {

    public TakePhotoActivity<P, V> getTakePhoto() {
        return this;
    }

    public void x(j_2 result) {
    }
}
