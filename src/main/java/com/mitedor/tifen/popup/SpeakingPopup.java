/*
 * Shows a confirm button and a close control in a bottom sheet, and can replace the confirm label
 * with the content passed in. The popup waits for one of the two taps and then dismisses.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.BottomPopupView;

import com.blankj.utilcode.util.StringUtils;

public class SpeakingPopup extends BottomPopupView {
    public String content;
    public TextView confirmButton;
    public TextView closeButton;
    public ActionListener listener;

    public SpeakingPopup(Context context, String content, ActionListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        confirmButton = findViewById(R.id.btn_ok);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(v -> dismiss());
        // The listener is optional. Confirm notifies it before dismiss(), while close only calls dismiss().
        confirmButton.setOnClickListener(v -> {
            if (listener != null) listener.onAction();
            dismiss();
        });

        // A null or empty content keeps the label defined in the layout.
        if (!StringUtils.isEmpty(content)) {
            confirmButton.setText(content);
        }
    }

    @Override
    public int getImplLayoutId() {
        return 2131493303;
    }

    /**
     * onAction takes no arguments and only signals that confirm was tapped.
     */
    public interface ActionListener {
        void onAction();
    }
}
