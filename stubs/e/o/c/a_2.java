// Stand-in for XPopup's XPopup and XPopup.Builder under their minified names (library not served).
package e.o.c;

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

import e.o.c.d.OnCancelListener;
import e.o.c.d.OnConfirmListener;
import e.o.c.d.OnSelectListener;
import e.o.c.d.c_2;
import e.o.c.d.d_2;

public class a_2 {

    /** XPopup.Builder: options are kept here and handed to the popup by f(). */
    public static class a_3 {
        public final Context context;
        private Boolean dismissOnBackPressed = true, dismissOnTouchOutside = true;
        private boolean enableDrag, hasShadowBg = true, hasStatusBarShadow;
        private int maxWidth, maxHeight;
        private c_2 animation;
        private d_2 position;
        private View atView;

        public a_3(Context context) {
            this.context = context;
        }

        /** dismissOnBackPressed */
        public a_3 j(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        /** dismissOnTouchOutside */
        public a_3 k(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        /** enableDrag */
        public a_3 l(boolean value) {
            enableDrag = value;
            return this;
        }

        /** hasShadowBg */
        public a_3 m(boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** hasStatusBarShadow */
        public a_3 n(boolean value) {
            hasStatusBarShadow = value;
            return this;
        }

        /** maxHeight */
        public a_3 o(int value) {
            maxHeight = value;
            return this;
        }

        /** maxWidth */
        public a_3 q(int value) {
            maxWidth = value;
            return this;
        }

        /** popupAnimation */
        public a_3 r(c_2 value) {
            animation = value;
            return this;
        }

        /** popupPosition */
        public a_3 s(d_2 value) {
            position = value;
            return this;
        }

        /** atView */
        public a_3 i(View value) {
            atView = value;
            return this;
        }

        /** asCustom */
        public BasePopupView f(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed == null || dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside == null || dismissOnTouchOutside;
            popup.hasShadowBg = hasShadowBg;
            popup.maxWidth = maxWidth;
            popup.maxHeight = maxHeight;
            popup.popupPosition = position;
            popup.atView = atView;
            return popup;
        }

        /** asLoading */
        public LoadingPopupView g() {
            return (LoadingPopupView) f(new LoadingPopupView(context));
        }

        /** asConfirm */
        public BasePopupView c(CharSequence title, CharSequence content, OnConfirmListener confirm) {
            return d(title, content, confirm, null);
        }

        /** asConfirm with a cancel listener: title, text and the buttons 取消 / 确定. */
        public BasePopupView d(CharSequence title, CharSequence content, OnConfirmListener confirm, OnCancelListener cancel) {
            return f(new CenterPopupView(context) {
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
                        l();
                    });
                    ok.setOnClickListener(v -> {
                        if (confirm != null) {
                            confirm.onConfirm();
                        }
                        l();
                    });
                }
            });
        }

        /** asBottomList: one row per item, a tap reports (position, text). */
        public BasePopupView a(CharSequence title, String[] items, OnSelectListener listener) {
            return f(new BottomPopupView(context) {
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
                            l();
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
