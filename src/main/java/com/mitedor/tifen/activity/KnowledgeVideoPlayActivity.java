/*
 * Plays the videos of a knowledge point or of a course and reports watch time per video. initData
 * picks the request by isCourse. showKnowledge fills the sections and installs a
 * KnowledgeVideoAdapter, while a section tap leads to showKnowledgeVideos, which installs a
 * KnowledgeVideoListAdapter instead. Because the video list's adapter type changes at runtime,
 * play must check it. For each video, choose reports the old viewing, showKnowledgePlay starts the
 * player and clock, showVideoSee stores the log id, and reportWatch sends and clears it. The test
 * button runs checkSupportTest, then showTestCheck, loadMakeTest and assessMakeTestC in that
 * order.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.BaseAdapter;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeVideoBean;
import com.tencent.rtmp.TXVodPlayer;

import java.util.List;

import app.mvp.view.KnowledgeVideoView;
import app.presenter.KnowledgePresenter;
import app.storage.UserSession;
import app.ui.adapter.KnowledgeVideoAdapter;
import app.ui.adapter.KnowledgeVideoListAdapter;
import app.ui.adapter.SectionAdapter;
import app.ui.binding.ActivityVideoListBinding;
import app.util.TimeFormatUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Videos of a knowledge point, or of a course when "is_course" is set; a course's sections narrow
 * the list to one section's videos. The first video plays on arrival and a tapped one in its place:
 * each is fetched from the server, its viewing recorded, and the time watched reported when it is
 * left. With a chapter and a book a button checks that the chapter can be tested, then makes the
 * chapter test and opens its paper.
 */
public class KnowledgeVideoPlayActivity extends BaseActivity<KnowledgePresenter, KnowledgeVideoView> implements KnowledgeVideoView {

    /**
     * id names a course when isCourse is set and a knowledge point otherwise; chapterId and bookId
     * may be empty, which hides the test button.
     */
    public String id, subjectId, chapterId, bookId;
    public boolean isCourse;
    public ActivityVideoListBinding binding;
    public SectionAdapter sectionAdapter;
    public TXVodPlayer player;
    // 正在播放的视频、观看记录 id、开始播放的时刻、视频总时长（秒）
    public String videoId, logId;
    public long playStart;
    public int totalDuration;
    // 按了返回：观看时长报完再离开
    public boolean leaving;

    public static void start(String id, String subjectId, String chapterId, String bookId, boolean isCourse) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("book_id", bookId);
        bundle.putBoolean("is_course", isCourse);
        ActivityUtils.startActivity(bundle, KnowledgeVideoPlayActivity.class);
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
        id = extras.getString("id");
        subjectId = extras.getString("subject_id");
        chapterId = extras.getString("chapter_id");
        bookId = extras.getString("book_id");
        isCourse = extras.getBoolean("is_course");
        binding.titleBar.title.setText(isCourse ? "课程视频" : "知识点视频");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        sectionAdapter = new SectionAdapter();
        binding.sectionList.setAdapter(sectionAdapter);
        // A section tap loads that section's videos; showKnowledgeVideos then replaces the whole
        // video adapter.
        binding.sectionList.setOnItemClickListener((parent, view, position, rowId) ->
                mPresenter.loadKnowledgeVideo(sectionAdapter.items.get(position).getId()));
        binding.videoList.setEmptyView(binding.emptyText);
        binding.videoList.setOnItemClickListener((parent, view, position, rowId) -> play(position));
        player = new TXVodPlayer(this);
        player.setPlayerView(binding.videoView);
        // StringUtils.isEmpty is true for null as well as "", so both ids must be non-empty for
        // the button to appear.
        if (!StringUtils.isEmpty(chapterId) && !StringUtils.isEmpty(bookId)) {
            binding.testButton.setVisibility(View.VISIBLE);
            addDebouncingViews(binding.testButton);
        }
    }

    @Override
    public void initData() {
        if (isCourse) {
            mPresenter.loadKnowledge(id);
        } else {
            mPresenter.loadKnowledgeSections(id);
        }
    }

    /**
     * Coming back from the test paper keeps the video that plays.
     */
    @Override
    public boolean isNeedReload() {
        return false;
    }

    @Override
    public void onClickView(View v) {
        // For a course no knowledge point id is sent; the chapter and subject always are.
        mPresenter.checkSupportTest(chapterId, isCourse ? "" : id, subjectId);
    }

    public void play(int position) {
        // The two adapters hold different item types, so the check flag is cleared and set through
        // whichever one is installed; exactly one row ends up checked.
        if (binding.videoList.getAdapter() instanceof KnowledgeVideoAdapter) {
            List<KnowledgeBean.MoreBean> videos = ((KnowledgeVideoAdapter) binding.videoList.getAdapter()).items;
            for (KnowledgeBean.MoreBean video : videos) video.check = false;
            videos.get(position).check = true;
            choose(videos.get(position).getId());
        } else {
            List<KnowledgeVideoBean.DataBean> videos = ((KnowledgeVideoListAdapter) binding.videoList.getAdapter()).items;
            for (KnowledgeVideoBean.DataBean video : videos) video.check = false;
            videos.get(position).check = true;
            choose(videos.get(position).getId());
        }
        ((BaseAdapter) binding.videoList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * reportWatch runs before videoId is replaced because it reports the video that was playing.
     */
    public void choose(String videoId) {
        reportWatch();
        this.videoId = videoId;
        mPresenter.loadKnowledgePlay(videoId);
    }

    public void reportWatch() {
        // Null means nothing has played, the log id has not arrived yet, or the viewing was
        // already reported.
        if (logId == null) return;
        player.stopPlay(true);
        // Integer division rounds down: 61,999 ms since playStart is reported as "61".
        String watched = String.valueOf((SystemClock.elapsedRealtime() - playStart) / 1000);
        // plate_id is read from the stored user data rather than the extras, and the homework id
        // is sent empty.
        mPresenter.loadVideoInfo(logId, UserSession.getUserStore().getString("plate_id"), videoId, watched, String.valueOf(totalDuration), "");
        logId = null;
    }

    @Override
    public void onBackPressed() {
        if (logId == null) {
            super.onBackPressed();
            return;
        }
        leaving = true;
        reportWatch();
    }

    /**
     * The detail of a course or a knowledge point: its sections and its videos, the first of which
     * plays.
     */
    @Override
    public void showKnowledge(KnowledgeBean.DataBean data) {
        sectionAdapter.appendItems(data.getSections());
        // The section list is hidden when there are no sections to pick from.
        binding.sectionList.setVisibility(data.getSections().isEmpty() ? View.GONE : View.VISIBLE);
        // A fresh adapter each time, replacing whatever adapter the video list held.
        KnowledgeVideoAdapter adapter = new KnowledgeVideoAdapter();
        adapter.appendItems(data.getMore());
        binding.videoList.setAdapter(adapter);
        if (data.getMore().isEmpty()) {
            // With no video, play never runs and showVideoSee never dismisses the loading view, so
            // it is dismissed here.
            dismissLoadView();
        } else {
            // Arriving on the screen plays the first row at once, through the same
            // report-then-load path as a tap.
            play(0);
        }
    }

    /**
     * The videos of the section tapped; the first plays.
     */
    @Override
    public void showKnowledgeVideos(List<KnowledgeVideoBean.DataBean> dataBeen) {
        KnowledgeVideoListAdapter adapter = new KnowledgeVideoListAdapter();
        adapter.appendItems(dataBeen);
        binding.videoList.setAdapter(adapter);
        if (!dataBeen.isEmpty()) {
            play(0);
        }
    }

    @Override
    public void assessMakeTestC(String code) {
        // code is the test_id of the paper route, paired with this screen's subject id.
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + code + "&subject_id=" + subjectId);
    }

    @Override
    public void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean) {
        binding.videoTitle.setText(dataBean.getTitle());
        totalDuration = dataBean.getDuration();
        player.startPlay(dataBean.getUrl());
        playStart = SystemClock.elapsedRealtime();
        // showVideoSee receives the resulting log id; until then reportWatch has nothing to send.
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
     * KnowledgePresenter.loadVideoSee hands the video log id here and leaves the loading view up.
     */
    @Override
    public void showVideoSee(String logId) {
        dismissLoadView();
        this.logId = logId;
    }

    /**
     * The answer of the support check: empty when the chapter can be tested, else why it can't.
     */
    @Override
    public void showTestCheck(String reason) {
        if (StringUtils.isEmpty(reason)) {
            // The test is made from the chapter and subject only; its id comes back through
            // assessMakeTestC.
            mPresenter.loadMakeTest(chapterId, subjectId);
        } else {
            ToastUtils.showShort(reason);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player with the screen; an open viewing is not reported from here.
        player.stopPlay(true);
        super.onDestroy();
    }

    @Override
    public KnowledgePresenter createPresenter() {
        return new KnowledgePresenter(this);
    }
}
