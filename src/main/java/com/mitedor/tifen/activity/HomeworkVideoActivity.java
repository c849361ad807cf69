package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.task.TaskVideoBean;

import java.util.List;

import app.mvp.view.TaskVideoView;
import app.presenter.VideoPresenter;
import app.ui.adapter.TaskVideoAdapter;
import app.util.PhoneUtils;
import e.c.a.a.a_2;

/**
 * Explanation videos of a homework. Until the homework is finished ("is_finish" false) a button
 * starts its test in the web page.
 */
public class HomeworkVideoActivity extends BaseActivity<VideoPresenter, TaskVideoView> implements TaskVideoView {

    public String homeworkId, plateId;
    public TaskVideoAdapter adapter;

    public static void start(String homeworkId, String plateId, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        bundle.putString("plate_id", plateId);
        bundle.putBoolean("is_finish", isFinish);
        a_2.l(bundle, HomeworkVideoActivity.class);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_list_page, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        homeworkId = extras.getString("homework_id");
        plateId = extras.getString("plate_id");
        ((TextView) findViewById(R.id.page_title)).setText("作业讲解视频");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        ListView listView = findViewById(R.id.page_list);
        listView.setEmptyView(findViewById(R.id.page_empty));
        adapter = new TaskVideoAdapter();
        listView.setAdapter(adapter);
        if (!extras.getBoolean("is_finish")) {
            Button testButton = findViewById(R.id.page_action);
            testButton.setText("去做作业");
            testButton.setVisibility(View.VISIBLE);
            addDebouncingViews(testButton);
        }
    }

    @Override
    public void initData() {
        mPresenter.loadTaskVideo(homeworkId, plateId);
    }

    @Override
    public void onClickView(View v) {
        mPresenter.loadVideoTestUrl(homeworkId, plateId);
    }

    @Override
    public void showTaskVideos(List<TaskVideoBean.DataBean> dataBeen) {
        adapter.appendItems(dataBeen);
    }

    /**
     * Receives the test page route.
     */
    @Override
    public void showError(String error) {
        X5WebViewActivity.open("file:///android_asset/www/index.html#" + PhoneUtils.formatRoute(error));
    }

    @Override
    public void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean) {
    }

    @Override
    public void showVideoInfo(VideoInfoBean.DataBean data) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }
}
