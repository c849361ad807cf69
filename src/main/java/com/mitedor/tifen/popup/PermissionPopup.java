/*
 * Shows permission text in a centered popup that closes when its confirm button is tapped, and it
 * notifies no listener. The title, content and subtitle are public fields that a caller assigns
 * before onCreate runs.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class PermissionPopup extends CenterPopupView {
    public String title, content, subtitle;
    public TextView titleView;
    public TextView contentView;
    public TextView subtitleView;
    public TextView confirmButton;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.permission_title);
        contentView = findViewById(R.id.content);
        subtitleView = findViewById(R.id.subtitle);
        confirmButton = findViewById(R.id.btn_ok);
        // StringUtils.isEmpty counts both null and "" as empty, so any field left unset keeps the
        // text from the layout.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!StringUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }

        confirmButton.setOnClickListener(v -> dismiss());
    }

    public PermissionPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        // The layout must provide the permission_title, content, subtitle and btn_ok ids that
        // onCreate looks up.
        return 2131493297;
    }
}
