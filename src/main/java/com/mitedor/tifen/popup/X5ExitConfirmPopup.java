package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.liteav.demo.play.R;

/**
 * X5 退出确认弹窗。
 * <p>居中显示，取消按钮关闭弹窗，确认按钮触发回调。</p>
 */
public class X5ExitConfirmPopup extends CenterPopupView {

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_x5_exit;
    }

    public OnConfirmListener listener;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * 构造：注入监听器。
     * @param context 上下文
     * @param listener 确认回调
     */
    public X5ExitConfirmPopup(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }


    /**
     * 初始化：取消关闭弹窗，确认触发回调。
     */
    @Override
    public void onCreate() {
        super.onCreate();
        cancelView = findViewById(R.id.cancel_btn);
        confirmView = findViewById(2131297475);
        cancelView.setOnClickListener(v -> dismiss());
        // The listener must be non-null because it is called without a check. Confirm does not
        // call dismiss() itself, unlike cancel.
        confirmView.setOnClickListener(v -> listener.onConfirm());
    }

    /**
     * 确认监听。
     */
    public interface OnConfirmListener {
        /**
         * 退出确认监听
         */
        void onConfirm();
    }
}
