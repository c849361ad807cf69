/*
 * Shows the result of a wrong-question practice test and the points it earned. startCutTheResult
 * packs the subject and test ids, and initView reads them, sets up the question list and asks the
 * presenter to reckon credits. initData then asks CutWrongPresenter to load the result for those
 * ids. The presenter calls back showCutWrong to fill the title, score, questions and counts, and
 * showPointsEarned to pop up the points. The view-question button opens the first stored question
 * in a web page and the finish button closes the screen.
 */
package com.mitedor.tifen.activity;

import com.mitedor.tifen.R;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.CutWrongBean;
import com.mitedor.tifen.popup.PointNumPopup;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.ActivityUtils;
import app.adapter.item.CutWrongAdapter;
import app.mvp.view.CutWrongView;
import app.ui.binding.ActivityCutResultBinding;
import app.presenter.CutWrongPresenter;
import app.util.PhoneUtils;

import java.util.List;
import com.lxj.xpopup.XPopup;

/**
 * 斩错题结果页面
 */
public class CutTheResultActivity extends BaseActivity<CutWrongPresenter, CutWrongView> implements CutWrongView {

    public ActivityCutResultBinding binding;

    public CutWrongAdapter adapter;
    public String subjectId;
    public String testId;

    public static void startCutTheResult(String subjectId, String testId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("test_id", testId);
        ActivityUtils.startActivity(bundle, CutTheResultActivity.class);
    }


    /**
     * The points earned are shown in a PointNumPopup.
     */
    @Override
    public void showPointsEarned(String pointNum) {
        XPopup.Builder builder = new XPopup.Builder(this);
        BasePopupView popupView = new PointNumPopup(this, pointNum);
        builder.asCustom(popupView);
        popupView.show();
    }

    @Override
    public View getContentView() {
        binding = ActivityCutResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.cutWrong(subjectId, testId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);

        if (getIntent() != null) {
            subjectId = getIntent().getExtras().getString("subject_id");
            testId = getIntent().getExtras().getString("test_id");
        }
        
        binding.titleBar.tvTitle.setText("斩错题结果页");

        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        //创建并设置Adapter
        adapter = new CutWrongAdapter();
        binding.lvQuestion.setAdapter(adapter);

        addDebouncingViews(binding.tvViewQuestion, binding.tvFinish);

        // reckonCredits is requested from initView, separately from the cutWrong load in
        // initData.
        mPresenter.reckonCredits();
    }

    @Override
    public CutWrongPresenter createPresenter() {
        return new CutWrongPresenter(this);
    }

    @Override
    public void showCutWrong(CutWrongBean.DataBean bean) {
        binding.tvTestTitle.setText(bean.getTitle());
        // The score is shown as received, with "%" appended.
        binding.tvScore.setText(bean.getScore() + "%");
        // Kept in a field because onClickView needs the question list after this callback returns.
        questions = bean.getQuestions();
        adapter.appendItems(questions);

        int right = 0;
        int wrong = 0;

        // Counts by is_right: 1 is right, 0 is wrong, any other value counts toward neither. For
        // is_right values 1, 0, 1, 2 this gives 2 right and 1 wrong.
        for (int index = 0; index < questions.size(); index++) {

            if (questions.get(index).getIs_right() == 1) {
                right = right + 1;
            }
            if (questions.get(index).getIs_right() == 0) {
                wrong = wrong + 1;
            }
        }
        binding.tvRightCount.setText(right + "题");
        binding.tvWrongCount.setText(wrong + "题");

    }
    public List<CutWrongBean.DataBean.QuestionsBean>questions;
    @Override
    public void onClickView(View view) {
        switch (view.getId()){
            // View-question button: opens only the first question's route on the bundled asset
            // page.
            case  2131297441:
                //题目未加载时不打开
                if (questions != null && questions.size() > 0) {
                    X5WebViewActivity.open("file:///android_asset/www/index.html#"+ PhoneUtils.routeOf(questions.get(0).getUrl()));
                }
                break;
            // Closes this screen.
            case  R.id.tv_finish:
               finish();
                break;
        }
    }
}
