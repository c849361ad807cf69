/*
 * Shows the score report for one finished test and lets the user retake it or open its answer
 * details. newInstance puts the test, subject and chapter ids into a bundle, and initView reads
 * them back and sets up the two lists. initData asks the presenter for the report using testId, so
 * it relies on initView having already filled that field. The presenter answers through
 * showChapterReport, which fills the views and stores testType, targetId and isRightList.
 * onClickView reads that stored state, and the presenter's retake callbacks open the exam paper
 * page in the web view.
 */
package com.mitedor.tifen.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.ChapterReportBean;
import com.mitedor.tifen.popup.PointNumPopup;
import com.lxj.xpopup.XPopup;

import app.adapter.item.IsRightAdapter;
import app.ui.adapter.KnowledgeAdapter;
import app.ui.binding.ChapterCResultBinding;
import app.presenter.ChapterReportPresenter;
import app.util.TimeFormatUtils;
import app.mvp.view.ChapterReportView;

import java.util.List;

public class ChapterCResultActivity extends BaseActivity<ChapterReportPresenter, ChapterReportView> implements ChapterReportView {

    public String testId;
    public String subjectId;
    public String chapterId;
    /**
     * Set in showChapterReport to the report's chapter id when the test type is "c" and to its
     * knowledge id when it is "f". It stays null until a report arrives and keeps its old value
     * for any other type.
     */
    public String targetId;//再次测评的目标id(取决于测评类型)
    public KnowledgeAdapter knowledgeAdapter;
    public IsRightAdapter isRightAdapter;
    public List<ChapterReportBean.DataBean.IsRightBean> isRightList;
    public List<ChapterReportBean.DataBean.AllknowledgeBean> allKnowledgeList;
    public ChapterCResultBinding binding;
    /**
     * Holds "f" until showChapterReport replaces it with the type from the report, and onClickView
     * branches on it.
     */
    public String testType = "f";//测评类型

    /**
     * The three bundle keys must match the keys initView reads back from the intent extras.
     */
    public static void newInstance(String testId, String subjectId, String chapterId) {
        Bundle bundle = new Bundle();
        bundle.putString("test_id", testId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        ActivityUtils.startActivity(bundle, ChapterCResultActivity.class);
    }

    @Override
    public void showPointsEarned(String pointNum) {
        // Binds the builder to this activity, registers the custom popup through asCustom, then
        // shows it; pointNum goes to the popup's constructor.
        XPopup.Builder builder = new XPopup.Builder(this);
        PointNumPopup popup = new PointNumPopup(this, pointNum);
        builder.asCustom(popup);
        popup.show();
    }

    @Override
    public void assessMakeTestC(String test_id) {
        // Builds the exam paper route from the given test id and the subjectId field, so test_id
        // 12 and subjectId 3 give "...#/exam/paper?test_id=12&subject_id=3".
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id="+test_id+"&subject_id="+subjectId);
    }

    @Override
    public void openTestPaper(String testId) {
        // The knowledge test opens the same paper page as assessMakeTestC, using the test id it
        // receives.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id="+testId+"&subject_id="+subjectId);
    }


    @Override
    public View getContentView() {
        binding = ChapterCResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The ids come from initView, and the result comes back through showChapterReport.
        mPresenter.loadChapterReport(testId, subjectId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            testId = getIntent().getExtras().getString("test_id");
            subjectId = getIntent().getExtras().getString("subject_id");
            chapterId = getIntent().getExtras().getString("chapter_id");
        }
        //标题栏
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.titleBar.tvTitle.setText("成绩报告");
        //知识点
        knowledgeAdapter = new KnowledgeAdapter(subjectId,chapterId);
        binding.rvKnowledge.setAdapter(knowledgeAdapter);
        //错题
        isRightAdapter = new IsRightAdapter();
        binding.rvIsRight.setAdapter(isRightAdapter);
        //相关按钮
        addDebouncingViews(binding.tvTestAgain, binding.tvViewDetail);

        mPresenter.reckonCredits();
    }


    @Override
    public void showChapterReport(ChapterReportBean.DataBean bean) {
        // testType and targetId are stored here because the retake branch in onClickView reads
        // both of them.
        testType = bean.getTest_type();
        isRightList = bean.getIs_right();
        if(testType.equals("c")){
            targetId = bean.getChapter_id();
        }else if(testType.equals("f")){
            targetId = bean.getKnowledge_id();
        }
        binding.tvChapterTitle.setText(bean.getTitle());//板块名称
        // Draws the percent value at 35sp followed by a smaller 15sp "%", so "80" shows as a large
        // 80 with a small percent sign.
        SpanUtils.with(binding.tvPercent).append(bean.getPercent()).setFontSize(35, true).append("%").setFontSize(15, true).create();
        binding.tvTime.setText("用时：" + TimeFormatUtils.formatDuration(bean.getTotal_time()));
        binding.tvQuestionNum.setText("题量：" + bean.getQuestion_num());
        isRightAdapter.setData(isRightList);//错题列表
        // The list is cleared before the optional set, so a null or empty knowledge list leaves it
        // empty instead of showing the previous report's items.
        knowledgeAdapter.clearData();//知识点列表
        if (bean.getAllknowledge() != null && bean.getAllknowledge().size() > 0) {
            allKnowledgeList = bean.getAllknowledge();
            knowledgeAdapter.setData(allKnowledgeList);
        }
        int avgDifficulty = bean.getAvg_difficult();
        // Only 1, 2 and 3 change the image; any other value keeps whatever image was already
        // shown.
        switch (avgDifficulty) {
            case 1:
                binding.ivDifficulty.setImageResource(2131230995);
                break;
            case 2:
                binding.ivDifficulty.setImageResource(2131230996);
                break;
            case 3:
                binding.ivDifficulty.setImageResource(2131230997);
                break;
        }
    }

    @Override
    public void onClickView(View v) {
        int id = v.getId();
        // A "c" report retakes by chapter through loadMakeTest(targetId, subjectId), and an "f"
        // report goes through makeKnowledgeTest, which takes the subject id first. Any other type
        // does nothing.
        if (id == 2131297477) {//再次测评
            if(testType.equals("c")){
                mPresenter.loadMakeTest(targetId, subjectId);
            }else if(testType.equals("f")){
                mPresenter.makeKnowledgeTest(subjectId,targetId);
            }

        } else if (id == 2131297527) {//查看详情
            if (isRightList != null && isRightList.size() > 0)
                X5WebViewActivity.open("file:///android_asset/www/index.html#" + Uri.parse((isRightList.get(0).getUrl())).getFragment());
        }
    }

    @Override
    public ChapterReportPresenter createPresenter() {
        return new ChapterReportPresenter(this);
    }



}
