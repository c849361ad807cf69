package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.course.CourseDetailBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;

import app.mvp.view.CourseDetailView;
import app.presenter.CoursePresenter;
import app.ui.adapter3.CourseDetailAdapter;
import e.c.a.a.a_2;

/**
 * Course catalogue: sections that open to show their chapters.
 */
public class CourseVideoDetailActivity extends BaseActivity<CoursePresenter, CourseDetailView> implements CourseDetailView {

    public String courseId;
    public CourseDetailAdapter adapter;

    /**
     * Every caller passes null as the second argument.
     */
    public static void start(String courseId, String chapterId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", courseId);
        a_2.l(bundle, CourseVideoDetailActivity.class);
    }

    public static void startVideoDetail(String courseId, String chapterId) {
        start(courseId, chapterId);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_recycler_page, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        courseId = getIntent().getExtras().getString("id");
        ((TextView) findViewById(R.id.page_title)).setText("课程目录");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        adapter = new CourseDetailAdapter();
        RecyclerView recyclerView = findViewById(R.id.page_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, id, title) -> {
            CourseDetailBean.DataBean section = adapter.items.get(position);
            section.setCheck(!section.isCheck());
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    public void initData() {
        mPresenter.loadCourseDetail(courseId, getResources().getDisplayMetrics().widthPixels);
    }

    @Override
    public void showCourseDetail(CourseDetailBean dataBean) {
        adapter.appendItems(dataBean.getData());
    }

    @Override
    public void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean) {
    }

    @Override
    public void showVideoInfo(VideoInfoBean.DataBean data) {
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * CoursePresenter.loadVideoSee reports the video log id here; no @Override, as CourseDetailView
     * may not declare it.
     */
    public void showVideoSee(String logId) {
    }

    @Override
    public CoursePresenter createPresenter() {
        return new CoursePresenter(this);
    }
}
