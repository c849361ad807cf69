/*
 * Shows an awarded score in a centered popup as a plus sign followed by an enlarged number, then
 * picks one of two messages depending on whether the score is "0". The popup closes itself after
 * three seconds. The score comes from the constructor and is read only in onCreate.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PointNumPopup extends CenterPopupView {
    public String score;
    public TextView scoreView;
    public TextView commentView;

    public PointNumPopup(Context context, String score) {
        super(context);
        this.score = score;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scoreView = findViewById(R.id.score);
        commentView = findViewById(R.id.content);
        // Builds a single styled string in scoreView. Only the appended score gets the size-35
        // span, while "+" and the suffix keep the view's own size.
        SpanUtils.with(scoreView)
                .append("+")
                .append(score).setFontSize(35, true)
                .append("学习豆")
                .create();

        // This is a string comparison, so only the exact text "0" picks the first message; for
        // example "00" or "0.0" would pick the second.
        if (score.equals("0")) {
            commentView.setText("本次成绩不理想，请继续加油！");
        } else {
            commentView.setText("太棒了，继续努力吧！");
        }

        // Posted on the main looper, so dismiss() runs on the UI thread 3000 ms after onCreate() without any
        // user input.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismiss(), 3000);
    }

    @Override
    public int getImplLayoutId() {
        return 2131493299;
    }
}
