// Stand-in for XPopup's LoadingPopupView (library not served).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private int layoutId;

    public LoadingPopupView(Context context) {
        super(context);
    }

    public LoadingPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // Without bindLayout this is 0, so nothing is inflated, unlike XPopup's LoadingPopupView,
        // which has a default loading layout.
        return layoutId;
    }
}
