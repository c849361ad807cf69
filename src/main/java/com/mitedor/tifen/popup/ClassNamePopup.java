package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Centered dialog that asks for a name and hands it back through OnNameConfirmListener.
 */
public class ClassNamePopup extends CenterPopupView {


    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public EditText nameInput;


    public String title;
    public String content;
    public OnNameConfirmListener listener;

    public ClassNamePopup(Context context, String title, String content, OnNameConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_name_layout;
    }

    @Override
    public int getMaxWidth() {
        // Width is capped at 90% of ScreenUtils.getScreenWidth(); for example, 1080 gives 972. The cast truncates any
        // fraction.
        return (int) (ScreenUtils.getScreenWidth() * 0.9);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.name_title);
        contentView = findViewById(R.id.name_content);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);
        nameInput = findViewById(R.id.name);

        // Title and content are set only when StringUtils.isEmpty fails for them. Otherwise the layout's own text
        // stays in place.
        if (!StringUtils.isEmpty(title))
            titleView.setText(title);
        if (!StringUtils.isEmpty(content))
            contentView.setText(content);
        cancelView.setOnClickListener(v -> {
            dismiss();
        });
        confirmView.setOnClickListener(v -> {
            // When StringUtils.isEmpty holds for the input, the dialog stays open and ToastUtils.showShort is called with the
            // prompt. Confirming is therefore impossible until that test fails.
            if (StringUtils.isEmpty(nameInput.getText().toString())) {
                ToastUtils.showShort("请输入昵称");
            } else {
                if (listener != null)
                    listener.onConfirmed(nameInput.getText().toString());
                dismiss();
            }
        });
    }

    public interface OnNameConfirmListener {
        void onConfirmed(String name);
    }
}
