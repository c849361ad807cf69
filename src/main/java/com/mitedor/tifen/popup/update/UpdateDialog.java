/*
 * Shows a centered update prompt with HTML release notes and reports a confirm tap to an
 * UpdateCallback. onCreate wires the buttons after the dialog_update layout is inflated, and
 * onClick sends confirm through the listener and every handled button on to dismiss.
 */
package com.mitedor.tifen.popup.update;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

public class UpdateDialog extends CenterPopupView implements View.OnClickListener {
    public String content;
    public String mustUpgrade;
    public UpdateCallback listener;

    public UpdateDialog(Context context, String content, String mustUpgrade, UpdateCallback listener) {
        super(context);
        this.content = content;
        this.mustUpgrade = mustUpgrade;

        this.listener = listener;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // When mustUpgrade is "1", the cancel and close controls are hidden and get no listener,
        // so confirm is the only way out. Any other value, such as "0", keeps both as plain
        // dismiss buttons.
        if (mustUpgrade.equals("1")) {
            findViewById(R.id.tv_cancel).setVisibility(GONE);
            findViewById(R.id.img_close).setVisibility(GONE);
        } else {
            findViewById(R.id.tv_cancel).setOnClickListener(this);
            findViewById(R.id.img_close).setOnClickListener(this);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        // content is rendered as HTML, so tags in it format the text rather than appearing
        // literally.
        tvContent.setText(Html.fromHtml(content));

        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // With a null listener the confirm button still dismisses the popup.
            case R.id.tv_confirm:
                if (listener != null) listener.onConfirm();
                // 确认后同样关闭弹窗
            case R.id.tv_cancel:
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    public interface UpdateCallback {
        void onConfirm();
    }
}
