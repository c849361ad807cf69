/*
 * A CountDownTimer bound to one TextView: each tick disables it and shows the seconds left, and
 * finishing enables it again with a retry label.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复。
 */
public class SmsCountDownTimer extends CountDownTimer {
    public TextView button;

    public SmsCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick rather than only at the start, so the button stays locked until
        // onFinish.
        button.setEnabled(false);
        // 加 999 向上取整，首个 tick 显示 60 而不是 59
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
