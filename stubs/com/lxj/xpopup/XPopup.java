// Stand-in for XPopup's XPopup and XPopup.Builder (library not served).
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    /** Options are kept here and handed to the popup by asCustom(). */
    public static class Builder {
        public final Context context;
        private Boolean dismissOnBackPressed = true, dismissOnTouchOutside = true;
        private boolean enableDrag, hasShadowBg = true, hasStatusBarShadow;
        private int maxWidth, maxHeight;
        private PopupAnimation animation;
        private PopupPosition position;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder enableDrag(boolean value) {
            enableDrag = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            hasShadowBg = value;
            return this;
        }

        public Builder hasStatusBarShadow(boolean value) {
            hasStatusBarShadow = value;
            return this;
        }

        public Builder maxHeight(int value) {
            maxHeight = value;
            return this;
        }

        public Builder maxWidth(int value) {
            maxWidth = value;
            return this;
        }

        public Builder popupAnimation(PopupAnimation value) {
            animation = value;
            return this;
        }

        public Builder popupPosition(PopupPosition value) {
            position = value;
            return this;
        }

        public Builder atView(View value) {
            atView = value;
            return this;
        }

        /**
         * enableDrag, hasStatusBarShadow and popupAnimation are stored but never handed to the
         * popup, so they have no effect in this stub, whereas XPopup applies them.
         */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed == null || dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside == null || dismissOnTouchOutside;
            popup.hasShadowBg = hasShadowBg;
            popup.maxWidth = maxWidth;
            popup.maxHeight = maxHeight;
            popup.popupPosition = position;
            popup.atView = atView;
            return popup;
        }

        public LoadingPopupView asLoading() {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context));
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm) {
            return asConfirm(title, content, confirm, null);
        }

        /** With a cancel listener: title, text and the buttons 取消 / 确定. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirm, OnCancelListener cancel) {
            return asCustom(new CenterPopupView(context) {
                @Override
                protected void onCreate() {
                    LinearLayout box = box(this, 32);
                    if (title != null) {
                        text(box, title, 18).setTypeface(null, android.graphics.Typeface.BOLD);
                    }
                    text(box, content, 16);
                    LinearLayout buttons = new LinearLayout(getContext());
                    box.addView(buttons);
                    TextView no = text(buttons, "取消", 16);
                    TextView ok = text(buttons, "确定", 16);
                    ok.setTextColor(Color.parseColor("#1E88E5"));
                    ok.setGravity(Gravity.END);
                    no.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
                    ok.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
                    no.setOnClickListener(v -> {
                        if (cancel != null) {
                            cancel.onCancel();
                        }
                        dismiss();
                    });
                    ok.setOnClickListener(v -> {
                        if (confirm != null) {
                            confirm.onConfirm();
                        }
                        dismiss();
                    });
                }
            });
        }

        /** One row per item, a tap reports (position, text). */
        public BasePopupView asBottomList(CharSequence title, String[] items, OnSelectListener listener) {
            return asCustom(new BottomPopupView(context) {
                @Override
                protected void onCreate() {
                    LinearLayout box = box(this, 0);
                    if (title != null) {
                        text(box, title, 18);
                    }
                    for (int i = 0; i < items.length; i++) {
                        final int position = i;
                        text(box, items[i], 16).setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onSelect(position, items[position]);
                            }
                            dismiss();
                        });
                    }
                }
            });
        }

        private static LinearLayout box(BasePopupView popup, int marginDp) {
            LinearLayout box = new LinearLayout(popup.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            int pad = dp(popup, 16);
            box.setPadding(pad, pad, pad, pad);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
            lp.leftMargin = lp.rightMargin = dp(popup, marginDp);
            popup.addView(box, lp);
            return box;
        }

        private static TextView text(LinearLayout parent, CharSequence text, int sp) {
            TextView view = new TextView(parent.getContext());
            view.setText(text);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            int pad = dp(view, 10);
            view.setPadding(0, pad, 0, pad);
            parent.addView(view);
            return view;
        }

        private static int dp(View view, int dp) {
            return (int) (dp * view.getResources().getDisplayMetrics().density);
        }
    }
}
