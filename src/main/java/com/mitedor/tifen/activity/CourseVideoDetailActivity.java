/*
 * Loads the course catalogue into CourseDetailAdapter, where tapping a section flips its check
 * flag to open or close it. Chapter picks arrive over EventBus: one whose is_free is not "1" first
 * reports any current lesson, then asks CoursePresenter for play info, which starts the
 * TXVodPlayer and requests a view log whose id arrives in showVideoSee. Reporting stops the
 * player, sends the elapsed seconds with the total duration and clears logId, so each log is
 * reported once. Back while a log is open reports first, and the screen closes only when
 * showVideoInfo answers.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.course.CourseDetailBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.popup.PermissionPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.rtmp.TXVodPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.module.course.event.ChapterSelectEvent;
import app.mvp.view.CourseDetailView;
import app.presenter.CoursePresenter;
import app.storage.UserSession;
import app.ui.adapter3.CourseDetailAdapter;
import app.ui.binding.ActivityCourseVideoDetailBinding;
import app.util.TimeFormatUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * Course catalogue: sections that open to show their chapters. A chapter plays in the player above
 * (a locked one shows the no-permission notice); its viewing is recorded and the time watched
 * reported when it is left.
 */
public class CourseVideoDetailActivity extends BaseActivity<CoursePresenter, CourseDetailView> implements CourseDetailView {

    public String courseId;
    public ActivityCourseVideoDetailBinding binding;
    public CourseDetailAdapter adapter;
    public TXVodPlayer player;
    // 正在播放的章节、观看记录 id、开始播放的时刻、视频总时长（秒）
    public String lessonId, logId;
    public long playStart;
    public int totalDuration;
    // 按了返回：观看时长报完再离开
    public boolean leaving;

    /**
     * Every caller passes null as the second argument.
     */
    public static void start(String courseId, String chapterId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", courseId);
        ActivityUtils.startActivity(bundle, CourseVideoDetailActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityCourseVideoDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        courseId = getIntent().getExtras().getString("id");
        binding.titleBar.title.setText("课程目录");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        adapter = new CourseDetailAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((position, id, title) -> {
            CourseDetailBean.DataBean section = adapter.items.get(position);
            section.setCheck(!section.isCheck());
            adapter.notifyItemChanged(position);
        });
        player = new TXVodPlayer(this);
        player.setPlayerView(binding.videoView);
        // Registered here and unregistered in onDestroy, so chapter events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * CourseChapterAdapter posts the chapter picked; is_free "1" is the chapter it shows locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterSelect(ChapterSelectEvent event) {
        if ("1".equals(event.getIsFree())) {
            BasePopupView popupView = new PermissionPopup(this);
            new XPopup.Builder(this).asCustom(popupView);
            popupView.show();
            return;
        }
        // Any lesson still playing is reported before lessonId is replaced, so its time is counted
        // for that lesson.
        reportWatch();
        lessonId = event.getId();
        mPresenter.loadKnowledgePlay(lessonId, UserSession.getUserStore().getString("plate_id"));
    }

    public void reportWatch() {
        // logId is null until showVideoSee arrives and again after a report, so nothing is sent
        // before the log exists or sent twice.
        if (logId == null) return;
        player.stopPlay(true);
        // elapsedRealtime is monotonic, so clock changes do not affect the count; 95500 ms elapsed
        // gives "95", cut down to whole seconds.
        String watched = String.valueOf((SystemClock.elapsedRealtime() - playStart) / 1000);
        mPresenter.loadVideoInfo(logId, UserSession.getUserStore().getString("plate_id"), lessonId, watched, String.valueOf(totalDuration), "");
        logId = null;
    }

    @Override
    public void onBackPressed() {
        // With no open log there is nothing to report, so back works as usual.
        if (logId == null) {
            super.onBackPressed();
            return;
        }
        // Set before reportWatch so that showVideoInfo knows to finish once the report is
        // acknowledged.
        leaving = true;
        reportWatch();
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
        binding.videoTitle.setText(dataBean.getTitle());
        totalDuration = dataBean.getDuration();
        player.startPlay(dataBean.getUrl());
        // playStart is taken right after startPlay, so the watched span counts from the play
        // request, including any buffering.
        playStart = SystemClock.elapsedRealtime();
        // The view log is requested only after playback starts; until its id arrives, reportWatch
        // skips this lesson.
        mPresenter.loadVideoSee();
    }

    /**
     * The time watched was recorded: the total for this lesson is shown, and a screen being left
     * closes (CoursePresenter closes it itself when the record fails).
     */
    @Override
    public void showVideoInfo(VideoInfoBean.DataBean data) {
        ToastUtils.showShort("本视频已累计观看" + TimeFormatUtils.formatDuration(data.getDuration()));
        if (leaving) {
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * CoursePresenter.loadVideoSee reports the video log id here and leaves the loading view up.
     */
    @Override
    public void showVideoSee(String logId) {
        dismissLoadView();
        this.logId = logId;
    }

    @Override
    protected void onDestroy() {
        // Releases the player and the EventBus registration before the base class teardown runs.
        player.stopPlay(true);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public CoursePresenter createPresenter() {
        return new CoursePresenter(this);
    }
}
