/*
 * Bottom sheet that collects free text and passes it to a SubmitListener when the submit view is
 * tapped, then closes itself. onCreate() binds the edit field and the submit view. The text is
 * read at tap time, so it includes every edit made up to the click.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

public class FeedBackBottomPopup extends BottomPopupView {
    public EditText contentEditText;
    public TextView submitView;

    public interface SubmitListener{
        void onSubmit(String content);
    }

    public SubmitListener listener;

    public FeedBackBottomPopup(Context context,SubmitListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return 2131493293;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentEditText = findViewById(2131296562);
        submitView = findViewById(2131297475);
        submitView.setOnClickListener(v -> {
            // The listener may be null. dismiss() runs either way, and empty text is passed on
            // unchanged.
            if (listener != null) {
                listener.onSubmit(contentEditText.getText().toString());
            }
            dismiss();
        });
    }
}
