package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class SigninPopup extends CenterPopupView {
    public String points, content;
    public TextView titleView, contentView;
    public ConfirmListener listener;

    public SigninPopup(Context context, String points, String content, ConfirmListener listener) {
        super(context);
        this.points = points;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // points is always written into the view with id score. content is applied only when
        // non-empty; otherwise the layout's text stays.
        titleView = findViewById(R.id.score);
        contentView = findViewById(R.id.sign_content);
        titleView.setText(points);
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        findViewById(R.id.got_it).setOnClickListener(v -> {
            dismiss();
        });

        // dismiss() runs before onConfirm. The got_it button only calls dismiss() and never notifies the
        // listener.
        findViewById(R.id.to_sign).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131493301;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
