/*
 * Shows past final-review records for one subject in a list. start passes the subject id in the
 * intent extras. initView reads that id and sets up the RecyclerView and adapter. initData then
 * asks the presenter to load the list, which relies on subjectId already being set. The result
 * comes back through showFinalList.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.increase.FinalListBean;

import app.main.core.adapter.list.FinalListAdapter;
import app.mvp.view.FinalListView;
import app.main.core.databinding.ActivityRevisionHistoryBinding;
import app.presenter.FinalListPresenter;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;

public class RevisionHistoryActivity extends BaseActivity<FinalListPresenter, FinalListView>
        implements FinalListView {

    public String subjectId;
    public FinalListAdapter adapter;
    public ActivityRevisionHistoryBinding binding;

    /**
     * Stores the id under "subject_id", the same key initView reads back.
     */
    public static void start(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, RevisionHistoryActivity.class);
    }

    @Override
    public View getContentView() {
        // binding is created here and used by initView, so this must run before initView touches
        // any view.
        binding = ActivityRevisionHistoryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.loadFinalList(subjectId);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        // Reads the id that start stored. It expects the launching intent to carry extras.
        subjectId = getIntent().getExtras().getString("subject_id");
        binding.titleBar.titleText.setText("历史总复习记录");
        binding.titleBar.backButton.setOnClickListener((v) -> onBackPressed());

        adapter = new FinalListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }


    @Override
    public FinalListPresenter createPresenter() {
        return new FinalListPresenter(this);
    }

    @Override
    public void showFinalList(List<FinalListBean.ListBean> list) {
        // list.size() is read, so the presenter must deliver a non-null list. An empty list shows
        // the empty view and a non-empty one hides it.
        adapter.setData(list);
        binding.emptyView.getRoot().setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
