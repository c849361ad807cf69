// Stand-in for XPopup's BasePopupView (library not served).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import e.o.c.d.d_2;

/**
 * A popup is a FrameLayout laid over the activity's content. The first show inflates
 * getImplLayoutId() into it and runs w()/onCreate() once; dismiss removes it again.
 */
public class BasePopupView extends FrameLayout {
    // Options written by the builder.
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasShadowBg = true;
    public int maxWidth, maxHeight;
    public View atView;
    public d_2 popupPosition;

    private final int gravity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;

    public BasePopupView(Context context) {
        this(context, Gravity.CENTER);
    }

    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        int layoutId = getPopupLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                l();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                l();
            }
            return true;
        });
    }

    protected int getPopupLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    // Both hooks run once per popup: w() calls onCreate(), whichever one a subclass overrides.
    protected void w() {
        onCreate();
    }

    /** show */
    public BasePopupView z() {
        Activity activity = findActivity(getContext());
        if (v() || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(-1, -1));
        setBackgroundColor(hasShadowBg ? 0x66000000 : 0);
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            w();
            if (getChildCount() > 0) {
                place(getChildAt(0));
            }
        }
        requestFocus();
        return this;
    }

    public BasePopupView show() {
        return z();
    }

    /** dismiss */
    public void l() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void dismiss() {
        l();
    }

    /** delayDismiss */
    public void k(long delay) {
        handler.postDelayed(this::l, delay);
    }

    /** isShow */
    public boolean v() {
        return getParent() != null;
    }

    private void place(View impl) {
        impl.setClickable(true); // taps inside the popup do not count as outside
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) impl.getLayoutParams();
        lp.gravity = popupPosition == d_2.Bottom ? Gravity.BOTTOM
                : popupPosition == d_2.Right ? Gravity.END : gravity;
        int mw = maxWidth > 0 ? maxWidth : getMaxWidth();
        int mh = maxHeight > 0 ? maxHeight : getMaxHeight();
        if (mw > 0 && lp.width != -2 && (lp.width < 0 || lp.width > mw)) {
            lp.width = mw;
        }
        if (mh > 0 && lp.height != -2 && (lp.height < 0 || lp.height > mh)) {
            lp.height = mh;
        }
        if (atView != null) {
            // Under the anchor view (PartShadow / atView).
            int[] at = new int[2], me = new int[2];
            atView.getLocationInWindow(at);
            ((View) getParent()).getLocationInWindow(me);
            lp.gravity = Gravity.TOP;
            lp.topMargin = at[1] - me[1] + atView.getHeight();
        }
        impl.setLayoutParams(lp);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
