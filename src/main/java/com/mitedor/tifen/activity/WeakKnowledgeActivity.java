/*
 * Lists a subject's knowledge points in one of two modes chosen by tabs, filtered by a time range
 * and a keyword. Every load goes through loadKnowledgePoints, which reads isReinforceMode,
 * timeRangeIndex and the keyword box, and showKnowledgePoint puts the result in the list. Tapping
 * a point opens its video when it has one, otherwise a local web page for that point.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.error.KnowledgePointBean;

import app.ui.adapter.KnowledgePointAdapter;
import app.mvp.view.KnowledgePointView;
import app.presenter.KnowledgePointPresenter;
import app.ui.binding.ActivityWeakKnowledgeBinding;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * 薄弱知识点
 */
public class WeakKnowledgeActivity extends BaseActivity<KnowledgePointPresenter, KnowledgePointView> implements KnowledgePointView {
    public ActivityWeakKnowledgeBinding binding;
    public String subjectId;
    public KnowledgePointAdapter knowledgeAdapter;
    public List<KnowledgePointBean.DataBean.KnowledgepointsBean> knowledgePoints;
    /**
     * An index into timeRangeLabels, sent to the presenter as a string. Choosing "3-7天" sets 2 and
     * sends "2".
     */
    public int timeRangeIndex = 0;
    /**
     * When true, loads go to loadPassedPoints. When false, they go to loadStrengthenPoints.
     */
    public boolean isReinforceMode = false;
    public String[] timeRangeLabels = {"全部", "2天内", "3-7天", "7-180天", "180天以上"};

    public static void launch(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, WeakKnowledgeActivity.class);
    }

    @Override
    public KnowledgePointPresenter createPresenter() {
        return new KnowledgePointPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityWeakKnowledgeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void showKnowledgePoint(KnowledgePointBean.DataBean bean) {
        // A response without a list leaves both knowledgePoints and the shown items as they were.
        if (bean.getKnowledgepoints() != null) {
            knowledgePoints = bean.getKnowledgepoints();
            knowledgeAdapter.appendItems(knowledgePoints);
        }
    }

    @Override
    public void initData() {
        loadKnowledgePoints(timeRangeIndex);
    }

    public final void loadKnowledgePoints(int timeRangeIndex) {
        if (isReinforceMode) {
            mPresenter.loadPassedPoints(subjectId, String.valueOf(timeRangeIndex), binding.keyword.getText().toString());
        } else {
            mPresenter.loadStrengthenPoints(subjectId, String.valueOf(timeRangeIndex), binding.keyword.getText().toString());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color._f8fafb);
        if (getIntent() != null) {
            subjectId = getIntent().getExtras().getString("subject_id");
        }
        addDebouncingViews(binding.refreshLayout, binding.weakKnowledge, binding.knowledgeStructureReinforcement, binding.gradient);
        binding.titleBar.title.setText("薄弱知识点强化");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        knowledgeAdapter = new KnowledgePointAdapter();
        binding.knowledgeList.setAdapter(knowledgeAdapter);
        binding.knowledgeList.setEmptyView(binding.emptyLayout.getRoot());
        binding.knowledgeList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes knowledgePoints, so it relies on the adapter showing the same list
            // in the same order.
            if (null != knowledgePoints && knowledgePoints.size() > 0) {
                if (knowledgePoints.get(position).isVideo()) {
                    KnowledgeVideoPlayActivity.start(knowledgePoints.get(position).getKnowledge_id(), subjectId, "", "", false);
                } else {
                    // Only knowledge_id and subject_id get values, while chapter_id and book_id
                    // are left empty.
                    String url = "file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=" + knowledgePoints.get(position).getKnowledge_id() + "&chapter_id=" + "&subject_id=" + subjectId + "&book_id=";
                    X5WebViewActivity.open(url);
                }
            }
        });
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.weak_knowledge:
                // Each tab sets the mode, then reloads with the current time range and keyword.
                isReinforceMode = false;
                updateTabState(1);
                loadKnowledgePoints(timeRangeIndex);
                break;
            case R.id.knowledge_structure_reinforcement:
                isReinforceMode = true;
                updateTabState(2);
                loadKnowledgePoints(timeRangeIndex);
                break;
            case R.id.gradient:
                new XPopup.Builder(this)
                        .asBottomList(null, timeRangeLabels, (position, text) -> {
                            // The picked position becomes the new time range index and the picked
                            // label becomes the button text, before the reload.
                            timeRangeIndex = position;
                            binding.gradient.setText(text);
                            loadKnowledgePoints(timeRangeIndex);
                        })
                        .show();
                break;
            case R.id.refresh_layout:
                // A click on the refresh layout reloads with the current filters.
                loadKnowledgePoints(timeRangeIndex);
                break;
        }
    }

    // 1 highlights the weak knowledge tab, 2 the reinforcement tab
    public final void updateTabState(int type) {
        // The two tabs swap text colors and underline visibility. Any other type changes nothing.
        switch (type) {
            case 1:
                binding.weakKnowledgeText.setTextColor(getResources().getColor(R.color._f8fafb));
                binding.weakKnowledgeLine.setVisibility(View.VISIBLE);
                binding.reinforcementText.setTextColor(getResources().getColor(R.color._1e8be0));
                binding.reinforcementLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                binding.weakKnowledgeText.setTextColor(getResources().getColor(R.color._1e8be0));
                binding.weakKnowledgeLine.setVisibility(View.INVISIBLE);
                binding.reinforcementText.setTextColor(getResources().getColor(R.color._f8fafb));
                binding.reinforcementLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
