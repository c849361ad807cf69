/*
 * Wraps an uncancellable dialog that holds a circular progress bar. show and dismiss act only when
 * the dialog was built with an Activity that is neither finishing nor destroyed; with any other
 * context both calls do nothing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.mitedor.tifen.view.CirCleBarView;

public class ProgressDialog extends AlertDialog {
    public CirCleBarView progressBar;
    public Context context;
    public ProgressDialog(Context context) {
        super(context, 2131886835);
        this.context = context;
    }

    @Override
    public void show() {
        // A context that is not an Activity fails this check, so the dialog is never shown for it.
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (context != null && context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493189);
        // Back press and outside taps cannot close it; it must be dismissed in code.
        setCancelable(false);
        progressBar = findViewById(2131296446);
    }

    public CirCleBarView getProgressBar() {
        // Null until onCreate has run, and that first happens during the first successful show.
        return progressBar;
    }
}
