/*
 * Offers two choices in a centered dialog: opening a diagnosis page in the web view or playing the
 * knowledge video, each closing the dialog first. The ids given to the constructor feed both
 * actions, and pointCount decides whether the video choice is shown at all.
 */
package com.mitedor.tifen.popup;

import android.content.Context;
import android.widget.LinearLayout;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class ChoosePointVideoPopup extends CenterPopupView {


    public String subjectId;

    public String knowledgeId;

    public LinearLayout diagnoseLayout;

    public String chapterId;

    public String pointCount;
    public LinearLayout videoLayout;

    public ChoosePointVideoPopup(Context context, String subjectId, String chapterId, String knowledgeId, String pointCount) {
        super(context);
        this.knowledgeId = knowledgeId;
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.pointCount = pointCount;

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_choose_point_one_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        diagnoseLayout = findViewById(R.id.diagnose_layout);
        videoLayout = findViewById(R.id.video_layout);
        // pointCount must be an integer string: "3" shows the video choice, "0" or "-1" hides it,
        // and a null or non-numeric value makes Integer.parseInt throw NumberFormatException
        // during onCreate.
        videoLayout.setVisibility(Integer.parseInt(pointCount) > 0 ? VISIBLE : GONE);
        diagnoseLayout.setOnClickListener(v -> {
            dismiss();
            // chapter_id is sent empty whenever StringUtils.isEmpty(chapterId) holds. book_id is always sent with
            // no value. The popup is dismissed before the page opens.
            X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=" + knowledgeId
                    + "&chapter_id=" + (StringUtils.isEmpty(chapterId) ? "" : chapterId)
                    + "&subject_id=" + subjectId
                    + "&book_id="
            );
        });
        videoLayout.setOnClickListener(v -> {
            dismiss();
            // chapterId is not passed here; the two empty strings and false are fixed arguments.
            KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, "", "", false);
        });
    }
}
