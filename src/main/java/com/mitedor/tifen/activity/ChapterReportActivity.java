/*
 * Shows a subject's report chapter by chapter: a line chart of each chapter's percent, previous
 * and next buttons, and the detailed report of the selected chapter. initData asks the presenter
 * for the chapter list. showChapters then builds the chart data, selects the last chapter and
 * requests its report, and showChapterReport fills the detail views. chapterList, prevChapterId
 * and nextChapterId are shared state that links chart taps, button clicks and updateNavButtons. In
 * both neighbour ids, "0" means that no neighbour exists.
 */
package com.mitedor.tifen.activity;

import com.mitedor.tifen.R;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.ChapterBean;
import com.mitedor.tifen.bean.increase.ChapterReportBean;

import app.adapter.item.IsRightAdapter;
import app.ui.adapter.KnowledgeAdapter;
import app.ui.binding.ChapterReportBinding;
import app.presenter.ChapterPresenter;
import app.mvp.view.ChapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterReportActivity extends BaseActivity<ChapterPresenter, ChapterView> implements ChapterView {

    public String chapterId;
    public String knowledgeId;
    public String subjectId;
    public String chapterName;
    public IsRightAdapter isRightAdapter;
    public KnowledgeAdapter knowledgeAdapter;
    public List<ChapterBean.DataBean> chapterList;//板块列表
    /**
     * onClickView skips the load whenever this field or nextChapterId holds "0".
     */
    public String prevChapterId = "0"; //上一个板块id
    public String nextChapterId = "0"; //下一个板块id
    public ChapterReportBinding binding;
    /**
     * Rebuilt in every showChapters call, keyed by the 1-based labels "1", "2" and so on.
     */
    public Map<String, Integer> percentMap = new HashMap<>();
    public List<String> labelList = new ArrayList<>();
    public List<Integer> scoreList = new ArrayList<>();

    public static void newInstance(String subjectId, String chapterId, String knowledgeId, String chapterName) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("knowledge_id", knowledgeId);
        bundle.putString("chapter_name", chapterName);
        ActivityUtils.startActivity(bundle, ChapterReportActivity.class);
    }

    /**
     * 上一板块和下一板块
     */
    public final void updateNavButtons(int position) {
        // position is a 0-based index into chapterList, and chapterList must already be set. For
        // example, with three chapters, position 1 gives prev = id of item 0 and next = id of item
        // 2, and both buttons get the same background. Position 2 gives prev = id of item 1 and
        // next = "0". A single chapter at position 0 sets both ids to "0".
        if (position == 0) {//第一个
            if (chapterList.size() > 1) {//列表大于1
                prevChapterId = "0";
                nextChapterId = chapterList.get(position + 1).getId();
                binding.tvPrevious.setBackgroundResource(2131231525);
                binding.tvNext.setBackgroundResource(2131231484);
            } else {
                prevChapterId = "0";
                nextChapterId = "0";
                binding.tvPrevious.setBackgroundResource(2131231525);
                binding.tvNext.setBackgroundResource(2131231525);
            }
        } else {
            int indexPrev = position - 1;
            if (indexPrev < 0) {
                prevChapterId = "0";
                nextChapterId = chapterList.get(position + 1).getId();
                binding.tvPrevious.setBackgroundResource(2131231525);
            } else {
                prevChapterId = chapterList.get(indexPrev).getId();
                binding.tvPrevious.setBackgroundResource(2131231484);
            }
            int indexNext = position + 1;
            // The last chapter has no next neighbour, so next becomes "0" and the next button is
            // switched to the other background.
            if (indexNext > chapterList.size() - 1) {//大于最后一个
                prevChapterId = chapterList.get(indexPrev).getId();
                nextChapterId = "0";
                binding.tvNext.setBackgroundResource(2131231525);
            } else {
                nextChapterId = chapterList.get(indexNext).getId();
                binding.tvNext.setBackgroundResource(2131231484);
            }
        }
    }

    /**
     * 根据id让相关板块成为选中状态
     */
    public final void selectChapterById(String chapterId) {
        // Scans the whole list and handles every match. The chart is selected with i + 1 because
        // its labels are 1-based, matching the labels built in showChapters.
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterId.equals(chapterList.get(i).getId())) {
                updateNavButtons(i);//更新上一个和下一个板块
                binding.chartView.setSelectIndex(i + 1);//重置折线选中
            }
        }
    }

    @Override
    public void assessMakeTestC(String test_id) {
        // Uses the same exam paper route as the other report screen, built with this screen's
        // subjectId.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id="+test_id+"&subject_id="+subjectId);
    }

    @Override
    public View getContentView() {
        binding = ChapterReportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // The knowledge, chapter and subject ids are the ones read from the intent in initView.
        mPresenter.loadChapter(knowledgeId, chapterId, subjectId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            chapterId = getIntent().getExtras().getString("chapter_id");
            knowledgeId = getIntent().getExtras().getString("knowledge_id");
            subjectId = getIntent().getExtras().getString("subject_id");
            chapterName = getIntent().getExtras().getString("chapter_name");
        }
        //板块名称
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.titleBar.tvTitle.setText(chapterName);
        //知识点
        knowledgeAdapter = new KnowledgeAdapter(subjectId,chapterId);
        binding.rvKnowledge.setAdapter(knowledgeAdapter);
        //错题
        isRightAdapter = new IsRightAdapter();
        binding.rvIsRight.setAdapter(isRightAdapter);
        //折线选中监听
        binding.chartView.setOnSelectedActionClick(selectedIndex -> {
            updateNavButtons(selectedIndex);
            mPresenter.loadChapterReport(chapterList.get(selectedIndex).getId(), subjectId);
        });
        //相关按钮
        addDebouncingViews(binding.tvPrevious, binding.tvNext, binding.tvMakeTest);
    }

    @Override
    public void showChapterReport(ChapterReportBean.DataBean bean) {
        //完成日期
        if (!StringUtils.isEmpty(bean.getFinish_time())) {
            // finish_time is in seconds and is scaled to milliseconds for formatting, so "1000"
            // becomes 1000000 ms. The step is skipped when the value is null or empty.
            long finishSeconds = Long.parseLong(bean.getFinish_time());
            binding.tvFinishTime.setText(TimeUtils.millis2String(finishSeconds * 1000L, "yyyy-MM-dd"));
        }
        binding.tvPercent.setText(bean.getPercent()); //掌握率
        binding.tvClearanceNum.setText(bean.getClearance_know_num());//扫清知识点
        binding.tvWeakNum.setText(bean.getWeak_know_num());//薄弱知识点
        //题量与用时
        SpanUtils.with(binding.tvSummary).append("本次测评共").append(bean.getQuestion_num()).setForegroundColor(getResources().getColor(2131099697)).append("题，用时").append(bean.getTotal_time()).append("秒").create();
        //错题
        isRightAdapter.setData(bean.getIs_right());
        //知识点
        knowledgeAdapter.clearData();
        if (bean.getAllknowledge() != null && bean.getAllknowledge().size() > 0) {
            knowledgeAdapter.setData(bean.getAllknowledge());
        }
        // The knowledge section is hidden when its list is null or empty, and each difficulty row
        // is hidden when its count is zero.
        binding.layoutKnowledge.setVisibility(bean.getAllknowledge() != null && bean.getAllknowledge().size() > 0 ? View.VISIBLE : View.GONE);
        binding.layoutDifficult.setVisibility(bean.getQuestion_difficult_num() > 0 ? View.VISIBLE : View.GONE);
        binding.layoutMedium.setVisibility(bean.getQuestion_medium_num() > 0 ? View.VISIBLE : View.GONE);
        binding.layoutSimple.setVisibility(bean.getQuestion_simple_num() > 0 ? View.VISIBLE : View.GONE);
        //各种难度题量
        binding.tvDifficultNum.setText("共" + bean.getQuestion_difficult_num() + "题");
        binding.tvMediumNum.setText("共" + bean.getQuestion_medium_num() + "题");
        binding.tvSimpleNum.setText("共" + bean.getQuestion_simple_num() + "题");
        //计算进度比例
        if (Integer.parseInt(bean.getQuestion_num()) > 0) {
            float simple = Float.parseFloat(String.valueOf(bean.getQuestion_simple_num())) * 100 / Float.parseFloat(bean.getQuestion_num());
            float medium = Float.parseFloat(String.valueOf(bean.getQuestion_medium_num())) * 100 / Float.parseFloat(bean.getQuestion_num());
            float difficult = Float.parseFloat(String.valueOf(bean.getQuestion_difficult_num())) * 100 / Float.parseFloat(bean.getQuestion_num());
            binding.pbSimple.setProgress(Math.round(simple));
            binding.pbMedium.setProgress(Math.round(medium));
            binding.pbDifficult.setProgress(Math.round(difficult));
        } else {
            binding.pbSimple.setProgress(0);
            binding.pbMedium.setProgress(0);
            binding.pbDifficult.setProgress(0);
        }
    }

    @Override
    public void onClickView(View v) {
        int id = v.getId();
        if (id == 2131296738) {//上一板块
            // A neighbour id of "0" is ignored. Otherwise the report loads first, then
            // selectChapterById moves the chart selection and recomputes both neighbours.
            if (!prevChapterId.equals("0")) {
                mPresenter.loadChapterReport(prevChapterId, subjectId);
                selectChapterById(prevChapterId);
            }
        } else if (id == 2131296759) {//下一板块
            if (!nextChapterId.equals("0")) {
                mPresenter.loadChapterReport(nextChapterId, subjectId);
                selectChapterById(nextChapterId);
            }
        } else if (id == R.id.tv_make_test) {//根据本章制卷
            // Uses the chapterId from the intent, not the chapter currently selected in the chart.
            mPresenter.makeTest(chapterId, subjectId);
        }
    }

    /**
     * 板块列表
     */
    @Override
    public void showChapters(List<ChapterBean.DataBean> chapters) {
        // All three lists are cleared first, so a repeated call replaces the chart data instead of
        // appending to it.
        labelList.clear(); //清空label标签
        scoreList.clear();
        percentMap.clear();
        chapterList = chapters;
        if (chapterList != null && chapterList.size() > 0) {
            for (int i = 0; i < chapterList.size(); i++) {
                labelList.add((i + 1) + "");
                // Each chapter's percent string is parsed as an integer and stored under its
                // 1-based label.
                percentMap.put((i + 1) + "", Integer.valueOf(chapterList.get(i).getPercent()));

            }
            // Adds four scale values: 0, 50, 100 and 150.
            for (int i = 0; i <= 3; i++) {
                scoreList.add(i * 50);//刻度
            }
            binding.chartView.setData(percentMap, labelList, scoreList);
            // Passing the list size selects the last chapter, because chart positions are 1-based.
            binding.chartView.setSelectIndex(chapterList.size());
            binding.chartView.setVisibility(View.VISIBLE);
            //默认最后一张
            mPresenter.loadChapterReport(chapterList.get(chapterList.size() - 1).getId(), subjectId);
            updateNavButtons(chapterList.size() - 1);
        }
    }

    @Override
    public ChapterPresenter createPresenter() {
        // The presenter receives this activity as its view.
        return new ChapterPresenter(this);
    }

}
