/*
 * Plays a homework's explanation videos and reports how long each was watched. A tap runs play,
 * which reports the video being left, marks the new row and asks for its playback data.
 * showKnowledgePlay then starts the player and the clock, and showVideoSee stores the log id that
 * makes a report possible. logId therefore governs reporting: null means nothing to report, and
 * reportWatch clears it so each viewing is reported once.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.task.TaskVideoBean;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

import app.mvp.view.TaskVideoView;
import app.presenter.VideoPresenter;
import app.ui.adapter.TaskVideoAdapter;
import app.ui.binding.ActivityVideoListBinding;
import app.util.PhoneUtils;
import app.util.TimeFormatUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Explanation videos of a homework. A tapped video is fetched and plays above the list; its viewing
 * is recorded and the time watched reported when it is left. Until the homework is finished
 * ("is_finish" false) a button starts its test in the web page.
 */
public class HomeworkVideoActivity extends BaseActivity<VideoPresenter, TaskVideoView> implements TaskVideoView {

    /**
     * Both come from the launch extras and are sent with the requests of this screen.
     */
    public String homeworkId, plateId;
    public ActivityVideoListBinding binding;
    public TaskVideoAdapter adapter;
    /**
     * One player for the whole screen, drawing into videoView; it is stopped in reportWatch and
     * again in onDestroy.
     */
    public TXVodPlayer player;
    // 正在播放的视频、观看记录 id、开始播放的时刻、视频总时长（秒）
    public String videoId, logId;
    public long playStart;
    public int totalDuration;
    // 按了返回：观看时长报完再离开
    public boolean leaving;

    public static void start(String homeworkId, String plateId, boolean isFinish) {
        Bundle bundle = new Bundle();
        bundle.putString("homework_id", homeworkId);
        bundle.putString("plate_id", plateId);
        bundle.putBoolean("is_finish", isFinish);
        ActivityUtils.startActivity(bundle, HomeworkVideoActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityVideoListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        homeworkId = extras.getString("homework_id");
        plateId = extras.getString("plate_id");
        binding.titleBar.title.setText("作业讲解视频");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        adapter = new TaskVideoAdapter();
        binding.videoList.setAdapter(adapter);
        // The empty text shows until showTaskVideos adds rows.
        binding.videoList.setEmptyView(binding.emptyText);
        binding.videoList.setOnItemClickListener((parent, view, position, rowId) -> play(position));
        player = new TXVodPlayer(this);
        player.setPlayerView(binding.videoView);
        // A finished homework gets no button at all, so onClickView is reached only from the test
        // button.
        if (!extras.getBoolean("is_finish")) {
            binding.testButton.setText("去做作业");
            binding.testButton.setVisibility(View.VISIBLE);
            addDebouncingViews(binding.testButton);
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

    /**
     * The old viewing is reported before anything changes, because reportWatch reads videoId,
     * which is overwritten below.
     */
    public void play(int position) {
        reportWatch();
        for (TaskVideoBean.DataBean video : adapter.items) video.setCheck(false);
        TaskVideoBean.DataBean video = adapter.items.get(position);
        video.setCheck(true);
        adapter.notifyDataSetChanged();
        videoId = video.getId();
        mPresenter.loadKnowledgeVideo(videoId, plateId);
    }

    public void reportWatch() {
        // No log id means nothing has played, its id has not arrived yet, or it was already
        // reported, so the call does nothing.
        if (logId == null) return;
        player.stopPlay(true);
        // Whole seconds since playback was requested, rounded down: 95,400 ms elapsed gives "95".
        // The clock is elapsedRealtime, so time the device sleeps still counts.
        String watched = String.valueOf((SystemClock.elapsedRealtime() - playStart) / 1000);
        mPresenter.loadVideoInfo(logId, plateId, videoId, watched, String.valueOf(totalDuration), homeworkId);
        // Clearing the id makes a second call, from onBackPressed or the next tap, do nothing.
        logId = null;
    }

    @Override
    public void onBackPressed() {
        // With no open viewing there is nothing to wait for, and the screen closes normally.
        if (logId == null) {
            super.onBackPressed();
            return;
        }
        leaving = true;
        reportWatch();
    }

    @Override
    public void showTaskVideos(List<TaskVideoBean.DataBean> dataBeen) {
        adapter.appendItems(dataBeen);
    }

    /**
     * Receives the test page URL.
     */
    @Override
    public void openTestPage(String url) {
        // The result of PhoneUtils.routeOf becomes the fragment after '#' of the bundled page.
        X5WebViewActivity.open("file:///android_asset/www/index.html#" + PhoneUtils.routeOf(url));
    }

    @Override
    public void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean) {
        binding.videoTitle.setText(dataBean.getTitle());
        totalDuration = dataBean.getDuration();
        player.startPlay(dataBean.getUrl());
        playStart = SystemClock.elapsedRealtime();
        // The log id requested here arrives in showVideoSee; until then a tap or back reports
        // nothing for this video.
        mPresenter.loadVideoSee();
    }

    /**
     * The time watched was recorded: the total for this video is shown, and a screen being left
     * closes.
     */
    @Override
    public void showVideoInfo(VideoInfoBean.DataBean data) {
        ToastUtils.showShort("本视频已累计观看" + TimeFormatUtils.formatDuration(data.getDuration()));
        if (leaving) {
            finish();
        }
    }

    /**
     * VideoPresenter.loadVideoSee hands the video log id here.
     */
    @Override
    public void showVideoSee(String logId) {
        this.logId = logId;
    }

    @Override
    protected void onDestroy() {
        // Releases playback with the screen; no watch report is sent from here.
        player.stopPlay(true);
        super.onDestroy();
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }
}
