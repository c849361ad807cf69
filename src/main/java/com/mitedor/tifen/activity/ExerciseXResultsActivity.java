/*
 * Shows the outcome of a knowledge exercise. start packs the subject and test ids into extras.
 * initView reads them, sets up the question list and asks the presenter to reckon credits, while
 * initData submits the result along with the user's stored plate_id. The presenter answers through
 * showXResult, which fills the fields that the click handlers later read (notice, knowledgeId,
 * questions) and picks the score image and video button. It also answers through showPointsEarned,
 * which shows the points popup.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.knowledge.XResultBean;
import com.mitedor.tifen.popup.CheckRemindPopup;
import com.mitedor.tifen.popup.PointNumPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.adapter.item.KnowledgeResultAdapter;
import app.mvp.view.XResultView;
import app.presenter.XResultPresenter;
import app.storage.UserSession;
import app.core.main.databinding.ActivityExerciseXResultsBinding;

import java.util.List;
import java.util.Objects;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

public class ExerciseXResultsActivity extends BaseActivity<XResultPresenter, XResultView> implements XResultView {
    /**
     * Static entry point; the extra keys must match the ones initView reads.
     */
    public static void start(String subjectId, String testId) {
        Bundle extras = new Bundle();
        extras.putString("subject_id", subjectId);
        extras.putString("test_id", testId);
        ActivityUtils.startActivity(extras, ExerciseXResultsActivity.class);
    }

    public String subjectId;
    public String testId;
    //用于显示闯关说明
    public String notice;
    //闯关成绩
    public int score;
    public String knowledgeId;
    /**
     * 题目列表
     */
    public List<XResultBean.DataBean.QuestionsBean> questions;
    public KnowledgeResultAdapter questionAdapter;

    @Override
    public void showXResult(XResultBean.DataBean dataBean) {
        knowledgeId = dataBean.getKnowledge_id();
        // The score arrives as a string; Integer.parseInt throws NumberFormatException if it is
        // not a whole number.
        score = Integer.parseInt(dataBean.getScore());
        notice = dataBean.getIntro_2();
        questions = dataBean.getQuestions();
        binding.tvTitle.setText(dataBean.getTitle());
        questionAdapter.appendItems(questions);
        SpanUtils.with(binding.tvCredits)
                .append("此次练习累计获豆：")
                .append(dataBean.getCredits_reward())
                .setForegroundColor(getResources().getColor(2131100066))
                .create();
        // Only scores above 50 count as a pass. A score of 51 picks the first image and the pass
        // video button, while 50 picks the fail ones.
        binding.ivScore.setImageResource(score > 50 ? 2131230893 : 2131230892);
        // A has_video value of 0 hides both video buttons, whatever the score.
        if (dataBean.getHas_video() == 0) {
            binding.videoFail.setVisibility(View.GONE);
            binding.videoPass.setVisibility(View.GONE);
        } else {
            binding.videoFail.setVisibility(score > 50 ? View.GONE : View.VISIBLE);
            binding.videoPass.setVisibility(score > 50 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPointsEarned(String pointNum) {
        // The builder is handed the popup through asCustom before show() is called on the popup
        // itself.
        XPopup.Builder
                builder = new XPopup.Builder(this);
        BasePopupView popupView = new PointNumPopup(this, pointNum);
        builder.asCustom(popupView);
        popupView.show();
    }

    public ActivityExerciseXResultsBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityExerciseXResultsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.submitResult(testId, subjectId, UserSession.getUserStore().getString("plate_id"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            // requireNonNull throws if the intent carries no extras, so the activity must be
            // opened with both ids, as start does.
            subjectId = Objects.requireNonNull(getIntent().getExtras()).getString("subject_id");
            testId = Objects.requireNonNull(getIntent().getExtras()).getString("test_id");
        }
        binding.titleBar.title.setText("练习结果页");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        questionAdapter = new KnowledgeResultAdapter();
        binding.lvQuestions.setAdapter(questionAdapter);
        addDebouncingViews(binding.explain, binding.videoFail, binding.videoPass);
        // Each row opens the bundled web page in X5WebViewActivity, with the question's url as the
        // fragment after "#". Taps that come before questions is filled do nothing.
        binding.lvQuestions.setOnItemClickListener((parent, view, position, id) -> {
            if (questions != null && questions.size() > 0) {
                X5WebViewActivity.open("file:///android_asset/www/index.html#" + questions.get(position).getUrl());
            }
        });
        // Asks the presenter for the credits earned; the points popup comes from showPointsEarned.
        mPresenter.reckonCredits();
    }

    @Override
    public void onClickView(View view) {
        // One id opens a popup showing notice, which stays null until showXResult has run. The
        // other two ids both open the video player for knowledgeId, passing empty strings as the
        // two middle arguments and false as the last.
        switch (view.getId()) {
            case 2131296780:
                XPopup.Builder
                        builder = new XPopup.Builder(this);
                CheckRemindPopup checkRemindPopup = new CheckRemindPopup(this);
                checkRemindPopup.setTitle("闯关说明");
                checkRemindPopup.setContent(notice);
                builder.asCustom(checkRemindPopup);
                checkRemindPopup.show();
                break;
            case 2131296784:
            case 2131296792:
                KnowledgeVideoPlayActivity.start(knowledgeId, subjectId, "", "", false);
                break;

        }
    }


    @Override
    public XResultPresenter createPresenter() {
        return new XResultPresenter(this);
    }


}
