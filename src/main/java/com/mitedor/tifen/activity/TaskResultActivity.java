/*
 * Shows the result of one test: its score, right and wrong counts, time taken, a per-question list
 * and related videos. initView reads the test, subject and plate ids from the extras, sets up both
 * lists and asks the presenter to reckon credits. initData then requests the result, which arrives
 * in showTaskResult. That method stores the question list, video list and homework id, which the
 * video click and the detail button read later. showPointsEarned only shows a popup with the value
 * it receives.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.task.TaskResultBean;
import com.mitedor.tifen.popup.PointNumPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.adapter.item.TaskResultAdapter;
import app.ui.adapter.VideoAdapter;
import app.main.core.databinding.ActivityTaskResultBinding;
import app.presenter.TaskPresenter;
import app.util.PhoneUtils;
import app.util.TimeFormatUtils;
import app.mvp.view.TaskResultView;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

public class TaskResultActivity extends BaseActivity<TaskPresenter, TaskResultView> implements TaskResultView {
    public ActivityTaskResultBinding binding;
    public String subjectId;
    public String testId;
    public String plateId;

    /**
     * isRightList, videoList and homeworkId stay null until showTaskResult runs, so the click
     * handlers check them first.
     */
    public List<TaskResultBean.DataBean.IsRightBean> isRightList;
    public List<TaskResultBean.DataBean.VideoBean> videoList;
    public String homeworkId;

    public TaskResultAdapter isRightAdapter;
    public VideoAdapter videoAdapter;

    /**
     * The extra keys here must match the ones initView reads back.
     */
    public static void newInstance(String testId, String subjectId, String plateId) {
        Bundle bundle = new Bundle();
        bundle.putString("test_id", testId);
        bundle.putString("subject_id", subjectId);
        bundle.putString("plate_id", plateId);
        ActivityUtils.startActivity(bundle, TaskResultActivity.class);
    }

    @Override
    public TaskPresenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityTaskResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        mPresenter.loadTaskResult(testId, subjectId, plateId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.colorPrimary);
        if (getIntent() != null) {
            testId = getIntent().getExtras().getString("test_id");
            subjectId = getIntent().getExtras().getString("subject_id");
            plateId = getIntent().getExtras().getString("plate_id");
        }
        addDebouncingViews(binding.detailButton);
        binding.titleBar.titleView.setText("作业详情");
        binding.titleBar.backView.setOnClickListener(v -> onBackPressed());

        isRightAdapter = new TaskResultAdapter();
        binding.isRightRecycler.setAdapter(isRightAdapter);

        videoAdapter = new VideoAdapter();
        binding.videoRecycler.setAdapter(videoAdapter);
        // A tap on any video opens the homework's video screen; the tapped position is not used.
        binding.videoRecycler.setOnItemClickListener((adapter, view, position, id) -> {
            if (videoList != null && videoList.size() > 0) {
                HomeworkVideoActivity.start(homeworkId, plateId, true);
            }
        });

        // This request is made during view setup, separately from the result request in initData.
        mPresenter.reckonCredits();
    }

    @Override
    public void showTaskResult(TaskResultBean.DataBean dataBean) {
        isRightList = dataBean.getIs_right();
        videoList = dataBean.getVideo();
        homeworkId = dataBean.getHomework_id();

        binding.taskTitleView.setText(dataBean.getTitle());
        binding.percentView.setText(dataBean.getPercent() + "%");
        binding.rightCountView.setText(dataBean.getRight_question_num() + "题");
        binding.wrongCountView.setText(dataBean.getWrong_question_num() + "题");
        // total_time arrives as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        binding.timeView.setText(TimeFormatUtils.formatDuration(Integer.parseInt(dataBean.getTotal_time())));

        isRightAdapter.appendItems(dataBean.getIs_right());
        // The video list and its title are hidden when the video list is null or empty.
        if (videoList != null && videoList.size() > 0) {
            videoAdapter.appendItems(videoList);

            binding.videoLayout.setVisibility(View.VISIBLE);
            binding.videoTitleView.setVisibility(View.VISIBLE);
        } else {
            binding.videoLayout.setVisibility(View.GONE);
            binding.videoTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPointsEarned(String pointNum) {
        XPopup.Builder builder = new XPopup.Builder(this);
        BasePopupView basePopupView = new PointNumPopup(this, pointNum);
        builder.asCustom(basePopupView);
        basePopupView.show();
    }

    @Override
    public void onClickView(View view) {
        if (view.getId() == R.id.detail_button) {
            if (isRightList == null || isRightList.isEmpty()) {
                return;
            }
            X5WebViewActivity.open("file:///android_asset/www/index.html#" + PhoneUtils.routeOf(isRightList.get(0).getUrl()));
        }
    }
}
