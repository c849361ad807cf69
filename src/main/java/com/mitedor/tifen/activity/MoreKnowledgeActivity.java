/*
 * Shows a paged list of knowledge items for one subject, whose id arrives in the "subject_id"
 * extra. The presenter delivers each page through showGrowUpKnowledge, which hands the items and a
 * has-next flag to the adapter. The first load and pull-to-refresh set page to 1 and request page
 * "1" of size "10" with the flag true. Load-more increments page and requests it with false.
 * Tapping an item opens a popup for choosing that item's videos.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;
import com.mitedor.tifen.popup.ChoosePointVideoPopup;

import app.ui.adapter.GrowUpKnowledgeAdapter;
import app.mvp.view.GrowUpKnowledgeView;
import app.ui.binding.MoreKnowledgeBinding;
import app.presenter.GrowUpKnowledgePresenter;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class MoreKnowledgeActivity extends BaseActivity<GrowUpKnowledgePresenter, GrowUpKnowledgeView> implements GrowUpKnowledgeView {
    public MoreKnowledgeBinding binding;
    public String subjectId;
    public GrowUpKnowledgeAdapter adapter;
    public int page = 1;
    public LinearLayout emptyView;
    /**
     * Starts this screen with the subject id under "subject_id", the same key initView reads back
     * from the intent extras.
     */
    public static void start(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, MoreKnowledgeActivity.class);
    }

    @Override
    public void showGrowUpKnowledge(List<GrowUpKnowledgeBean.DataBean> data, boolean hasNext) {
        adapter.addItems(data,hasNext);
    }

    @Override
    public View getContentView() {
        binding = MoreKnowledgeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        page = 1;
        // Passes the literal "1" rather than page; page was set to 1 just before, so the two
        // agree.
        mPresenter.loadGrowUpKnowledge(subjectId,String.valueOf(1),"10",true );
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        emptyView = findViewById(2131296846);
        if (getIntent()!=null){
            subjectId = getIntent().getExtras().getString("subject_id");
        }
        binding.titleBar.title.setText("更多");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        adapter = new GrowUpKnowledgeAdapter();
        binding.list.setAdapter(adapter);
        // The list shows emptyView whenever the adapter has no items, for example before the first
        // page arrives.
        binding.list.setEmptyView(emptyView);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mPresenter.loadGrowUpKnowledge(subjectId,String.valueOf(1),"10", true);
            // The refresh indicator is closed after a fixed 500 ms delay rather than when the data
            // comes back; load-more below does the same.
            refreshLayout.finishRefresh(500);
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before the request, so after the first load the first load-more
            // asks for "2", the next for "3". A refresh resets it to 1.
            page++;
            mPresenter.loadGrowUpKnowledge(subjectId,String.valueOf(page),"10", false);
            refreshLayout.finishLoadMore(500);
        });
        // The popup gets the current subjectId, an empty string, and the clicked item's id and
        // video count.
        adapter.setOnItemClickListener((position, knowledgeId,videoNum) -> {
            new XPopup.Builder(this)
                    .asCustom(new ChoosePointVideoPopup(this,subjectId,"" ,knowledgeId,videoNum))
                    .show();
        });
    }

    @Override
    public GrowUpKnowledgePresenter createPresenter() {
        return new GrowUpKnowledgePresenter(this);
    }

}
