/*
 * Shows a centered dialog with a title, HTML-formatted content, a close button and an optional
 * video button that starts CheckVideoActivity. Callers set title, content and videoId through
 * chained setters before the popup is created, since onCreate copies them into the views once.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.CheckVideoActivity;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class CheckRemindPopup extends CenterPopupView {

    public TextView titleView;
    public TextView contentView;

    public ImageView closeView;
    public String title;
    public String content;
    public String videoId;

    public CheckRemindPopup(Context context) {
        super(context);
    }


    /**
     * Each setter returns this so calls can chain, e.g. new
     * CheckRemindPopup(ctx).setTitle(t).setContent(c).setVideoId(id).
     */
    public CheckRemindPopup setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }
    public CheckRemindPopup setContent(String content) {
        this.content = content;
        return this;
    }

    public CheckRemindPopup setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageView videoButton;

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_check_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        closeView = findViewById(R.id.close);
        videoButton = findViewById(R.id.video);

        titleView.setText(title);
        // Html.fromHtml turns the content's markup into styled text, so tags like <b> render
        // rather than print.
        contentView.setText(Html.fromHtml(content));
        // The button is hidden when StringUtils.isEmpty(videoId) holds.
        videoButton.setVisibility(StringUtils.isEmpty(videoId)?View.GONE:View.VISIBLE);
        // Closing only dismisses; no callback reports it.
        closeView.setOnClickListener(v -> {
            dismiss();
        });
        videoButton.setOnClickListener(v->{
            // The same StringUtils.isEmpty test guards the click, so no video is started for a videoId that hid
            // the button.
            if (!StringUtils.isEmpty(videoId)){
                CheckVideoActivity.start(videoId);
                dismiss();
            }

        });

    }
}
