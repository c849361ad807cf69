package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.DiagnoseListBean;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.DiagnoseListView;
import app.presenter.DiagnoseListPresenter;
import e.c.a.a.a_2;

/**
 * Diagnoses of one textbook (book review), titled with the subject, grade and edition.
 */
public class DiagnoseListActivity extends BaseActivity<DiagnoseListPresenter, DiagnoseListView> implements DiagnoseListView {

    public String bookId, subjectId;
    public ListView listView;

    public static void launch(String bookId, String subjectId, String subjectName, String gradeName, String editionName) {
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("subject_name", subjectName);
        bundle.putString("grade_name", gradeName);
        bundle.putString("edition_name", editionName);
        a_2.l(bundle, DiagnoseListActivity.class);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_list_page, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        bookId = extras.getString("book_id");
        subjectId = extras.getString("subject_id");
        ((TextView) findViewById(R.id.page_title)).setText(extras.getString("subject_name"));
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        TextView subtitle = findViewById(R.id.page_subtitle);
        subtitle.setText(extras.getString("grade_name") + " " + extras.getString("edition_name"));
        subtitle.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.page_list);
        listView.setEmptyView(findViewById(R.id.page_empty));
    }

    @Override
    public void initData() {
        mPresenter.loadDiagnoseList(bookId, subjectId);
    }

    @Override
    public void showDiagnoseList(List<DiagnoseListBean.DataBean> dataBeen) {
        List<String> rows = new ArrayList<>();
        for (DiagnoseListBean.DataBean diagnose : dataBeen) {
            rows.add(diagnose.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public DiagnoseListPresenter createPresenter() {
        return new DiagnoseListPresenter(this);
    }
}
