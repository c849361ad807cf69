// Stand-in for XPopup's XPopup class (library not served); the builder is e.o.c.a_2.a_3.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import e.o.c.a_2;

public class XPopup {

    public static class Builder extends a_2.a_3 {
        public Builder(Context context) {
            super(context);
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return f(popup);
        }
    }
}
