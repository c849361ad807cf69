package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.R;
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
import app.ui.adapter.KnowledgeVideoAdapter2;
import e.c.a.a.a_2;
import e.c.a.a.u;

/**
 * Videos of a knowledge point, or of a course when "is_course" is set. A video tapped plays in the
 * player above; the time watched is reported when it is left. With a chapter and a book a button
 * makes the chapter test and opens its paper.
 */
public class KnowledgeVideoPlayActivity extends BaseActivity<KnowledgePresenter, KnowledgeVideoView> implements KnowledgeVideoView {

    public String id, subjectId, chapterId, bookId;
    public boolean isCourse;
    public ListView listView;
    public TXVodPlayer player;
    // 正在播放的视频、观看记录 id、开始播放的时刻、视频总时长（秒）
    public String videoId, logId;
    public long playStart;
    public int totalDuration;

    public static void start(String id, String subjectId, String chapterId, String bookId, boolean isCourse) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("subject_id", subjectId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("book_id", bookId);
        bundle.putBoolean("is_course", isCourse);
        a_2.l(bundle, KnowledgeVideoPlayActivity.class);
    }

    public static void launch(String id, String subjectId, String chapterId, String bookId, boolean isCourse) {
        start(id, subjectId, chapterId, bookId, isCourse);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_knowledge_video, null);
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
        ((TextView) findViewById(R.id.page_title)).setText(isCourse ? "课程视频" : "知识点视频");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        listView = findViewById(R.id.page_list);
        listView.setEmptyView(findViewById(R.id.page_empty));
        listView.setOnItemClickListener((parent, view, position, rowId) -> play(position));
        player = new TXVodPlayer(this);
        player.setPlayerView(findViewById(R.id.knowledge_video));
        if (!u.b(chapterId) && !u.b(bookId)) {
            Button testButton = findViewById(R.id.page_action);
            testButton.setText("章节测试");
            testButton.setVisibility(View.VISIBLE);
            addDebouncingViews(testButton);
        }
    }

    @Override
    public void initData() {
        if (isCourse) {
            mPresenter.loadKnowledge(id);
        } else {
            mPresenter.loadKnowledgeVideo(id);
        }
    }

    @Override
    public void onClickView(View v) {
        mPresenter.loadMakeTest(chapterId, subjectId);
    }

    public void play(int position) {
        reportWatch();
        if (isCourse) {
            List<KnowledgeBean.MoreBean> videos = ((KnowledgeVideoAdapter) listView.getAdapter()).items;
            for (KnowledgeBean.MoreBean video : videos) video.check = false;
            KnowledgeBean.MoreBean video = videos.get(position);
            video.check = true;
            start(video.getId(), video.getTitle(), video.getUrl(), Integer.parseInt(video.getDuration()));
        } else {
            List<KnowledgeVideoBean.DataBean> videos = ((KnowledgeVideoAdapter2) listView.getAdapter()).items;
            for (KnowledgeVideoBean.DataBean video : videos) video.check = false;
            KnowledgeVideoBean.DataBean video = videos.get(position);
            video.check = true;
            start(video.getId(), video.getTitle(), video.getUrl(), video.getDuration());
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void start(String id, String title, String url, int duration) {
        videoId = id;
        totalDuration = duration;
        ((TextView) findViewById(R.id.knowledge_video_title)).setText(title);
        player.startPlay(url);
        playStart = SystemClock.elapsedRealtime();
        mPresenter.loadVideoSee();
    }

    public void reportWatch() {
        if (logId == null) return;
        player.stopPlay(true);
        String watched = String.valueOf((SystemClock.elapsedRealtime() - playStart) / 1000);
        mPresenter.loadVideoInfo(logId, UserSession.getUserStore().getString("plate_id"), videoId, watched, String.valueOf(totalDuration), "");
        logId = null;
    }

    @Override
    public void showKnowledge(KnowledgeBean.DataBean data) {
        // The presenter leaves the loading view up on success.
        dismissLoadView();
        KnowledgeVideoAdapter adapter = new KnowledgeVideoAdapter();
        listView.setAdapter(adapter);
        adapter.appendItems(data.getMore());
    }

    @Override
    public void showKnowledgeVideos(List<KnowledgeVideoBean.DataBean> dataBeen) {
        dismissLoadView();
        KnowledgeVideoAdapter2 adapter = new KnowledgeVideoAdapter2();
        listView.setAdapter(adapter);
        adapter.appendItems(dataBeen);
    }

    @Override
    public void assessMakeTestC(String code) {
        X5WebViewActivity.open("file:///android_asset/www/index.html#/exam/paper?test_id=" + code + "&subject_id=" + subjectId);
    }

    @Override
    public void showKnowledgePlay(KnowledgePlayBean.DataBean dataBean) {
    }

    @Override
    public void showVideoInfo(VideoInfoBean.DataBean data) {
    }

    /**
     * KnowledgePresenter.loadVideoSee hands the video log id here and leaves the loading view up.
     */
    @Override
    public void showMessage(String message) {
        dismissLoadView();
        logId = message;
    }

    @Override
    public void showError(String message) {
    }

    @Override
    protected void onDestroy() {
        reportWatch();
        super.onDestroy();
    }

    @Override
    public KnowledgePresenter createPresenter() {
        return new KnowledgePresenter(this);
    }
}
