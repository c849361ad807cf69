/*
 * Shows the diagnoses of one book. The launch extras supply the ids for the request and the texts
 * for the title bar. initData asks the presenter for the list, and showDiagnoseList fills the
 * adapter and toggles the empty hint. A tap on any row starts the setup screen with this screen's
 * book and subject.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.DiagnoseListBean;

import java.util.List;

import app.mvp.view.DiagnoseListView;
import app.presenter.DiagnoseListPresenter;
import app.ui.adapter3.DiagnoseListAdapter;
import app.ui.binding.ActivityDiagnoseListBinding;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Diagnoses of one textbook (book review), titled with the subject, grade and edition. A diagnosis
 * tapped opens the setup of a new one of its book; the list is read again on coming back.
 */
public class DiagnoseListActivity extends BaseActivity<DiagnoseListPresenter, DiagnoseListView> implements DiagnoseListView {

    public String bookId, subjectId;
    public ActivityDiagnoseListBinding binding;
    public DiagnoseListAdapter adapter;

    /**
     * Only bookId and subjectId drive requests; the three names are display text for the title and
     * subtitle.
     */
    public static void launch(String bookId, String subjectId, String subjectName, String gradeName, String editionName) {
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_name", subjectName);
        bundle.putString("grade_name", gradeName);
        bundle.putString("edition_name", editionName);
        ActivityUtils.startActivity(bundle, DiagnoseListActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityDiagnoseListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        bookId = extras.getString("book_id");
        subjectId = extras.getString("subject_id");
        binding.titleBar.title.setText(extras.getString("subject_name"));
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        // The subtitle is the grade name, one space and the edition name; a missing extra shows as
        // the text "null" through string concatenation.
        binding.subtitle.setText(extras.getString("grade_name") + " " + extras.getString("edition_name"));
        adapter = new DiagnoseListAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        // The row's position, title and id are unused; DiagnoseExamActivity receives only the ids
        // this screen was opened with.
        adapter.setOnItemClickListener((position, title, id) -> DiagnoseExamActivity.start(bookId, subjectId));
    }

    @Override
    public void initData() {
        mPresenter.loadDiagnoseList(bookId, subjectId);
    }

    @Override
    public void showDiagnoseList(List<DiagnoseListBean.DataBean> dataBeen) {
        adapter.appendItems(dataBeen);
        // The hint is visible exactly when the server returned no diagnoses in this answer.
        binding.emptyText.setVisibility(dataBeen.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public DiagnoseListPresenter createPresenter() {
        return new DiagnoseListPresenter(this);
    }
}
