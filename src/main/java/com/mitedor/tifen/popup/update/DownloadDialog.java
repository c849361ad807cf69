/*
 * Shows a centered download-progress popup. XPopup inflates dialog_download from getImplLayoutId,
 * and onCreate then binds the progress bar, percentage text and size text so a caller can update
 * them through the getters.
 */
package com.mitedor.tifen.popup.update;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.core.CenterPopupView;

public class DownloadDialog extends CenterPopupView {
    public ProgressBar progressBar;
    public TextView tvPercentage;
    public TextView tvSize;

    public DownloadDialog(Context context) {
        super(context);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getPercentageView() {
        return tvPercentage;
    }

    public TextView getSizeView() {
        return tvSize;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_download;
    }

    /**
     * The view fields stay null until onCreate runs, so callers can update them only after the
     * popup has been created.
     */
    @Override
    public void onCreate() {
        progressBar = findViewById(R.id.pb);
        tvPercentage = findViewById(R.id.tv_percent);
        tvSize = findViewById(R.id.tv_size);
    }
}
