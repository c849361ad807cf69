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

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup is a FrameLayout laid over the activity's content. The first show inflates
 * getImplLayoutId() into it and runs onCreate() once; dismiss removes it again.
 */
public class BasePopupView extends FrameLayout {
    // Options written by the builder.
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, hasShadowBg = true;
    public int maxWidth, maxHeight;
    public View atView;
    public PopupPosition popupPosition;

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
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) {
                dismiss();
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

    /**
     * The popup is added and shown at once with no entry animation, unlike XPopup, which animates
     * it in.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (isShow() || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(hasShadowBg ? 0x66000000 : 0);
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
            if (getChildCount() > 0) {
                place(getChildAt(0));
            }
        }
        requestFocus();
        return this;
    }

    /**
     * The view is removed at once with no exit animation, unlike XPopup, which animates the popup
     * out first.
     */
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private void place(View impl) {
        impl.setClickable(true); // taps inside the popup do not count as outside
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) impl.getLayoutParams();
        lp.gravity = popupPosition == PopupPosition.Bottom ? Gravity.BOTTOM
                : popupPosition == PopupPosition.Right ? Gravity.END : gravity;
        int mw = maxWidth > 0 ? maxWidth : getMaxWidth();
        int mh = maxHeight > 0 ? maxHeight : getMaxHeight();
        if (mw > 0 && lp.width != LayoutParams.WRAP_CONTENT && (lp.width < 0 || lp.width > mw)) {
            lp.width = mw;
        }
        if (mh > 0 && lp.height != LayoutParams.WRAP_CONTENT && (lp.height < 0 || lp.height > mh)) {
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
