/*
 * Presents the user agreement and privacy policy text with two buttons and reports the choice to a
 * PrivacyListener. The dialog cannot be cancelled, so it closes only through those buttons, and
 * each button notifies the listener, if one was set, before dismissing. The two titles in the
 * message are clickable and open the matching web page.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.tencent.liteav.demo.play.R;

public class PrivacyDialog extends AlertDialog implements View.OnClickListener {
    public Context context;
    /**
     * May be null; both buttons still dismiss the dialog without a listener.
     */
    public PrivacyListener listener;
    public TextView titleView, agreeButton, cancelButton;

    public PrivacyDialog(Context context, PrivacyListener listener) {
        // The second argument selects the dialog's theme.
        super(context, 2131886836);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297552:
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
                break;
            case 2131297682:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493035);
        // Back press and outside taps do nothing, so the user must choose one of the two buttons.
        setCancelable(false);

        titleView = findViewById(R.id.textview);
        agreeButton = findViewById(2131297552);
        cancelButton = findViewById(2131297682);

        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // With SpanUtils, each color and click span applies to the segment appended just before
        // it, so only the two bracketed titles are colored and clickable; create() writes the
        // result into titleView.
        SpanUtils text = SpanUtils.with(titleView);
        text.append(context.getResources().getString(2131821036));
        text.append("为了更好的保障您的权益，请您认真阅读 ");
        text.append("《用户协议》");
        text.setForegroundColor(context.getResources().getColor(2131099957));
        // The span fields are set by field initializers during construction, so they already exist
        // when onCreate runs.
        text.setClickSpan(userAgreementSpan);
        text.append("和");
        text.append("《隐私政策》");
        text.setForegroundColor(context.getResources().getColor(2131099957));
        text.setClickSpan(privacyPolicySpan);
        text.append(" 的全部内容，同意并接受全部条款后开始使用我们的产品和服务。");
        text.create();
    }

    // 用户协议
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            X5WebViewActivity.open("https://wapi.provider.example/protocol/agreement");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Underlining is turned off so the link shows only through its color.
            ds.setUnderlineText(false);
        }
    };

    // 隐私政策
    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            X5WebViewActivity.open("https://wapi.provider.example/protocol/policy");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    public interface PrivacyListener {
        void onAgree();

        void onCancel();
    }
}
