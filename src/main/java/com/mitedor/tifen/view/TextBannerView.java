/*
 * Configures the TextSwitcher's two TextViews and a vertical slide between them. next() and
 * setText split the usual animated text change into two separate steps.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * 单行滚动公告：next() 让下一行从下方滑入，随后 setText 设置滑入这一行的文字。
 */
public class TextBannerView extends TextSwitcher {

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher calls the factory once for each of its two children; each child fills the
        // banner and centres its text vertically.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The 14 is in sp, the unit setTextSize(float) uses.
            textView.setTextSize(14);
            textView.setTextColor(0xFF333333);
            return textView;
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Y is measured in the row's own height: 1 is one row below and -1 is one row above, while
        // X never moves. Both animations last 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public void next() {
        showNext();
    }

    /**
     * 只改当前显示的那一行，切换由 next() 负责。
     */
    @Override
    public void setText(CharSequence text) {
        // Unlike TextSwitcher.setText, this neither writes the hidden line nor switches to it.
        setCurrentText(text);
    }
}
