/*
 * Plays one video from a URL passed in the intent, using TXVodPlayer, with tap, swipe and seekbar
 * controls for pausing, seeking and changing speed. Playback starts from initData through
 * togglePlayback, and isPaused decides the path: either a fresh start through playCurrent and
 * play, or a pause toggle through togglePauseResume. A one-second Timer task posts message 1 to
 * uiHandler, which advances idleTicks and auto-hides the bottom bar. Message 0, sent by
 * scheduleHideControls, hides the progress overlay one second after the last touch or drag. Player
 * events fill currentProgress and duration, which swipes and drags then move before seeking, and
 * release in onDestroy shuts down the timer, the handler and the player.
 */
package com.mitedor.tifen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.blankj.utilcode.util.NetworkUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.popup.MultiplePopup;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.mvp.base.MvpPresenter;
import app.databinding.ActivityCheckVideoBinding;
import app.util.TimeFormatUtils;
import app.main.core.util.DisplayUtils;
import app.storage.UserSession;
import app.widget.anim.ViewAnimUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeCompat;
import com.lxj.xpopup.XPopup;

/**
 * Acts as its own playback listener and as the listener of the app bar seekbar; initView registers
 * both.
 */
public class CheckVideoActivity extends BaseActivity implements ITXVodPlayListener, SeekBar.OnSeekBarChangeListener {
    public ActivityCheckVideoBinding binding;

    public View loadingView;
    public LinearLayout layoutNetError, layoutNoNetwork;
    public RelativeLayout overlayLayout;

    public TXVodPlayer player;
    public GestureDetector gestureDetector;
    /**
     * mobilePlayAllowed holds the stored flag that checkNetwork reads. isPaused is set only when
     * togglePauseResume pauses, and it decides whether togglePlayback resumes or reloads.
     */
    public boolean mobilePlayAllowed, isPaused;
    /**
     * 1 for Wi-Fi, 2 for another connection, 0 when offline, as set by checkNetwork.
     */
    public int networkType = 1;
    /**
     * idleTicks counts timer ticks since the last interaction. currentProgress and duration hold
     * the latest values from onPlayEvent or from gestures, and seekPosition is the last target
     * passed to player.seek.
     */
    public int idleTicks = 0,currentProgress,seekPosition,duration = 0;
    /**
     * Speed picked in the rate popup; play reapplies it on every new start.
     */
    public float playRate = 1;

    /**
     * Debounces the overlay hide: any pending message 0 is removed before a new one is sent, so it
     * fires only 1000 ms after the latest call.
     */
    public final void scheduleHideControls() {
        uiHandler.removeMessages(0);
        uiHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public final void rewind(float distanceX) {
        // step grows by one for each 1000 of scroll distance, and the integer division rounds
        // down. With currentProgress 10 and distanceX 30, step is 1 and the result is 8.
        int step = Math.abs((int) distanceX) / 1000 + 1;//间隔时间可自己设置

        // At 5 or below it snaps to 0. Values just above 5 can still go below zero: 6 with
        // distanceX 3000 gives step 4 and 6 - 8 = -2, which onScroll then clamps to 0.
        if (currentProgress > 5) {

            currentProgress -= step * 2;//后退速度可自己设置
        } else {
            currentProgress = 0;
        }
        // Same image id that onProgressChanged uses when a drag moves backward.
        binding.includePlayer.ivBackForward.setImageResource(2131231035);
        // updateProgress also makes rlBottomProgress visible, and the touch listener's ACTION_UP
        // hides it later through scheduleHideControls.
        updateProgress(currentProgress, duration);
        seekPosition = currentProgress;

    }

    /**
     * 快进
     */
    public final void fastForward(float distanceX) {
        // Uses the same step as rewind. With duration 100, 97 plus 2 gives 99 and stays. 98 with
        // step 2 gives 102, which the second check caps at 100. From 99 upward the else branch
        // sets duration directly.
        int step = Math.abs((int) distanceX) / 1000 + 1;//滑动时间可自己设置

        if (currentProgress < duration - 1) {
            currentProgress += step * 2;//快进速度可自己设置
        } else {
            currentProgress = duration;
        }
        if (currentProgress > duration - 1) {
            currentProgress = duration;
        }
        binding.includePlayer.ivBackForward.setImageResource(2131231036);
        updateProgress(currentProgress, duration);
        seekPosition = currentProgress;
    }

    public final void checkNetwork() {
        // mobilePlayAllowed is the stored "network" flag, which the tvPlayerCancel click sets to true.
        // networkType becomes 0, 1 or 2 depending on the two checks below.
        mobilePlayAllowed = UserSession.getStore("network").getBoolean("network");
        // Connectivity is checked first, so networkType 2 means connected without Wi-Fi rather
        // than offline.
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                networkType = 1;
            } else {
                networkType = 2;
            }
        } else {
            networkType = 0;
        }
    }

    /**
     * Acts only when checkNetwork last found no connection. play calls it after startPlay, so an
     * offline start is still attempted and this only adds the start-button hide, the error layout
     * and the toast.
     */
    public final void showNetworkError() {
        if (networkType == 0) {
            binding.includePlayer.ivStartPlay.setVisibility(View.INVISIBLE);
            layoutNetError.setVisibility(View.VISIBLE);
            ToastUtils.showShort("网络未连接，请检查网络设置");
        }
    }

    /// 播放 或者 切换暂停、播放
    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            // Connectivity is re-read before the retry, because both play and the ivPlay branch
            // decide on networkType.
            case R.id.tvRefresh:
                checkNetwork();
                initData();
                break;
            //播放视频
            case R.id.ivPlay:
                // Only Wi-Fi starts without a check. Mobile data and offline both fall to the
                // stored permission, and without it the no-network prompt shows instead of
                // playback.
                if (networkType == 1) {
                    togglePlayback();
                } else {
                    if (mobilePlayAllowed) {
                        togglePlayback();
                    } else {
                        layoutNoNetwork.setVisibility(View.VISIBLE);
                        /// 显示网络提示并隐藏播放按钮
                        binding.includePlayer.ivStartPlay.setVisibility(View.INVISIBLE);
                        binding.includePlayer.rlStartPlay.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            //切换暂停和播放的按钮
            case R.id.ivPlayerPlayOrPauseBtn:
            case R.id.iv_start_play:
                togglePauseResume();
                break;
            case R.id.tvPlayerCancel:
            case R.id.tv_continue:
                // Stores the permission for later checks, but the mobilePlayAllowed field only
                // picks it up on the next checkNetwork; this click starts playback directly either
                // way.
                UserSession.getStore("network").put("network", true);
                togglePlayback();
                break;
            //点击播放区域显示或隐藏底部控制栏
            case R.id.rlPlayFrame:
                if (binding.includePlayer.includeAppbar.bottomLayout.isShown()) {
                    ViewAnimUtils.hide(binding.includePlayer.includeAppbar.bottomLayout);
                    // A value of 6 puts the counter past 5, so the timer's auto-hide check does
                    // not fire for a bar the user just hid. Resetting to 0 on show restarts the
                    // countdown.
                    idleTicks = 6;
                } else {
                    ViewAnimUtils.show(binding.includePlayer.includeAppbar.bottomLayout);
                    idleTicks = 0;
                }
                break;

            case R.id.ivBack:

                onBackPressed();

                break;

            //设置播放速率
            case R.id.tvPlamerRate:
                AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
                XPopup.Builder dialog = new XPopup.Builder(this);
                dialog.hasShadowBg(false);
                // Width is 180 dp less than ScreenUtils.getScreenWidth() and height is 9/16 of ScreenUtils.getScreenWidth(). With ScreenUtils.getScreenWidth() at 1080
                // the height is 607 after integer division.
                dialog.maxWidth(ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 180));
                // Both limits come from the screen width, so the popup keeps the same shape on
                // wider screens.
                dialog.maxHeight(ScreenUtils.getScreenWidth() * 9 / 16);

                MultiplePopup popupView = new MultiplePopup(this);
                popupView.setSpeed(playRate);
                // The listener resets idleTicks so the bar stays up after a choice, and it stores
                // the rate so the next play call applies it again.
                popupView.setSpeedListener(rate -> {
                    idleTicks = 0;
                    playRate = rate;
                    player.setRate(rate);
                });
                dialog.asCustom(popupView);
                popupView.show();
                break;
            default:
                break;
        }
    }

    /// 退出界面的时候停止播放
    @Override
    public void onDestroy() {
        super.onDestroy();
        // release cancels the timer and clears uiHandler, so later ticks have nothing to post to.
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isPaused makes the next togglePlayback reload through playCurrent instead of
        // calling resume on a stopped player.
        isPaused = false;
        stopPlaying();
        if (player.isPlaying()) {
            overlayLayout.setVisibility(View.INVISIBLE);
            binding.includePlayer.ivStartPlay.setVisibility(View.VISIBLE);
            binding.includePlayer.includeAppbar.ivPlay.setImageResource(2131231382);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // On return, any playback is stopped and the start button is shown with the touch
            // overlay hidden.
            player.stopPlay(true);
        }
        binding.includePlayer.ivStartPlay.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.INVISIBLE);
    }



    @Override
    public View getContentView() {
        binding= ActivityCheckVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

        // Posted 50 ms later on uiHandler rather than run inline. The tvRefresh click also calls
        // this, so a refresh goes through the same togglePlayback path.
        uiHandler.postDelayed(() -> togglePlayback(), 50);

    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * activity, which lets the timer thread pass ticks to the UI. Message 0 hides the progress
     * overlay; message 1 is the once-a-second idle tick.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    binding.includePlayer.rlBottomProgress.setVisibility(View.GONE);
                    break;
                case 1:
                    // The hide happens only on the tick where the counter equals 5, about five
                    // seconds after the last reset. Later ticks keep counting without hiding
                    // again.
                    if (idleTicks == 5) {
                        if (binding.includePlayer.includeAppbar.bottomLayout.isShown()) {
                            ViewAnimUtils.hide(binding.includePlayer.includeAppbar.bottomLayout);
                        }
                    }
                    idleTicks++;

                    break;
            }

        }
    };

    /// 开始、暂停 视频 普通的播放
    public final void togglePlayback() {
        // 未播放
        if (!isPaused) {
            // isPaused is false both before the first play and after a stop, so both cases load
            // videoPath from scratch.
            playCurrent();
        } else {
            togglePauseResume();
        }
    }

    /// 切换暂停 和 播放上一次
    public final void togglePauseResume() {
        // 当前正在播放，先暂停
        if (player.isPlaying()) {
            // Recording the pause makes the next togglePlayback resume instead of reloading.
            isPaused = true;
            binding.includePlayer.includeAppbar.ivPlay.setImageResource(2131231382);
            binding.includePlayer.ivStartPlay.setVisibility(View.VISIBLE);
            pausePlayback();
        }
        // 当前正处于暂停，继续播放
        else {
            isPaused = false;
            binding.includePlayer.includeAppbar.ivPlay.setImageResource(2131231603);
            binding.includePlayer.ivStartPlay.setVisibility(View.INVISIBLE);
            // Direct clicks on the pause buttons also reach here, so resume is called whenever the
            // player reports that it is not playing.
            player.resume();
        }
    }

    /**
     * Called only from togglePauseResume; it drops the keep-screen-on flag that play adds.
     */
    public final void pausePlayback() {
        //暂停腾讯云播放器
        if (player != null) {
            player.pause(); //暂停播放
        }
        // 去掉屏幕常亮标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Filled from the "url" extra in initView. play treats an empty value as a video that is not
     * yet available.
     */
    public String videoPath;

    /**
     * Shows a gesture target on both seekbars and on the overlay labels. The overlay it makes
     * visible stays until message 0 hides it.
     */
    public final void updateProgress(int pos, int max) {
        binding.includePlayer.seekbar.setMax(max);
        binding.includePlayer.seekbar.setProgress(pos);
        binding.includePlayer.includeAppbar.appbarseekbar.setMax(max);
        binding.includePlayer.includeAppbar.appbarseekbar.setProgress(pos);

        binding.includePlayer.tvPosition.setText(TimeFormatUtils.formatTime(pos));
        binding.includePlayer.tvDuration.setText("/" + TimeFormatUtils.formatTime(max));


        binding.includePlayer.rlBottomProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the idle counter and shows the loading view first. The loading view is hidden again
     * either in the empty-URL branch or on player event 2004.
     */
    public final void play(String url) {
        idleTicks = 0;
        loadingView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(url)){
            binding.includePlayer.includeNeterror.tvMessage.setText("视频正在上传，请稍后重试");
            binding.includePlayer.rlStartPlay.setVisibility(View.INVISIBLE);
            binding.includePlayer.ivStartPlay.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            layoutNetError.setVisibility(View.VISIBLE);
            ToastUtils.showShort("视频播放错误，请刷新之后再试！");
        }else {

        if (null != player) {
            binding.includePlayer.includeAppbar.tvRefresh.setVisibility(View.GONE);
            binding.includePlayer.includeAppbar.llBottom.setVisibility(View.INVISIBLE);
            // Any earlier stream is stopped before the new start, and playRate is applied again so
            // the chosen speed carries over.
            player.stopPlay(true);

            player.setRate(playRate);
            player.startPlay(url);
            // Keeps the screen on while playing; pausePlayback and stopPlaying clear it again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            resetPlayerViews();

            /// 检测网络状态
            showNetworkError();
        }

        }

    }

    public final void resetPlayerViews() {
        // Same image id that togglePauseResume sets when resuming.
        binding.includePlayer.includeAppbar.ivPlay.setImageResource(2131231603);

        // overlayLayout carries the touch listener, so swipes work only while it is visible;
        // onResume hides it again.
        overlayLayout.setVisibility(View.VISIBLE);
        binding.includePlayer.rlStartPlay.setVisibility(View.INVISIBLE);
        binding.includePlayer.ivStartPlay.setVisibility(View.INVISIBLE); //隐藏开始播放按钮
        layoutNoNetwork.setVisibility(View.INVISIBLE); // 隐藏网络提示布局
        layoutNetError.setVisibility(View.INVISIBLE); // 隐藏错误提示布局
    }

    /**
     * Undoes resetPlayerViews for a full stop. Called from onPause and from the stop events in
     * onPlayEvent.
     */
    public final void stopPlaying() {
        binding.includePlayer.rlStartPlay.setVisibility(View.VISIBLE);
        binding.includePlayer.ivStartPlay.setVisibility(View.VISIBLE);
        binding.includePlayer.includeAppbar.ivPlay.setImageResource(2131231382);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player.stopPlay(true);
    }

    /// 播放器 ：播放当前视频
    public final void playCurrent() {
        play(videoPath);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(false, false);
        if (getIntent() != null) {
            // Reads the key that start puts in the bundle.
            videoPath = getIntent().getExtras().getString("url");
        }
        loadingView = findViewById(R.id.play_loading);
        layoutNetError = findViewById(R.id.layout_net_error);
        layoutNoNetwork = findViewById(R.id.layout_no_network);
        overlayLayout = findViewById(R.id.rlPlayFrame);

        // Scroll events from this detector reach rewind and fastForward through GestureListener.
        gestureDetector = new GestureDetector(this, new GestureListener());
        /* 创建player对象 */
        player = new TXVodPlayer(this);
        /* 关联player对象与界面view*/
        player.setPlayerView(binding.includePlayer.videoView);
        player.setRenderMode(0);
        // onPlayEvent receives this player's progress and state events.
        player.setVodListener(this);

        binding.includePlayer.includeAppbar.appbarseekbar.setOnSeekBarChangeListener(this);
        // Fills networkType and mobilePlayAllowed before any click reads them.
        checkNetwork();

        // Starts the idle tick at once; it runs on the Timer's own thread until release cancels
        // it.
        timer.schedule(progressTask, 0, 1000/*秒*/);

        binding.includePlayer.includeAppbar.ivNext.setVisibility(View.GONE);
        binding.includePlayer.includeAppbar.ivFullScreen.setVisibility(View.GONE);
        addDebouncingViews(
                binding.includePlayer.includeNoNetwork.tvContinue,
                binding.includePlayer.includeAppbar.ivPlay,
                binding.includePlayer.ivStartPlay,
                binding.includePlayer.includeNeterror.tvRefresh,
                overlayLayout,
                binding.includePlayer.rlVipLayout.tvOpen,
                binding.includePlayer.includeAppbar.tvRefresh,
                binding.includePlayer.includeAppbar.tvPlamerRate
        );
        overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the detector so scrolls are seen. Each ACTION_UP
                // (release) restarts the delay before the progress overlay is hidden.
                gestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scheduleHideControls();
                }

                return CheckVideoActivity.super.onTouchEvent(event);

            }
        });
    }

    /// 播放器 ：播放事件监听回调函数
    @Override
    public void onPlayEvent(TXVodPlayer txLivePlayer, int event, Bundle param) {
        // Hides the loading view that play showed.
        if (event == 2004) {
            loadingView.setVisibility(View.INVISIBLE);
        } else if (event == 2005) {
            // This event carries the position and the length in its bundle. Both update the app
            // bar seekbar and time labels directly, not rlBottomProgress.
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            currentProgress = progress;
            int duration = param.getInt("EVT_PLAY_DURATION");
            // A reported length of zero keeps the last known one: with 120 stored and 0 reported,
            // the seekbar max stays 120.
            this.duration = duration == 0 ? this.duration : duration;
            binding.includePlayer.includeAppbar.appbarseekbar.setMax(this.duration);
            binding.includePlayer.includeAppbar.appbarseekbar.setProgress(progress);
            TimeFormatUtils.setTimeText(binding.includePlayer.includeAppbar.tvCurrentTime, progress);
            TimeFormatUtils.setTimeText(binding.includePlayer.includeAppbar.tvTotalTime, this.duration);

        }else if(event == -2301 || event == 2006){
            // Both events end playback here. isPaused is cleared so the next play tap reloads the
            // video.
            isPaused=false;
            stopPlaying();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls with a null event are ignored.
            if (e1 == null || e2 == null) return false;

            // Only scrolls that are mostly horizontal seek; vertical motion is ignored.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                //滑动距离可自己设置
                if (distanceX >= DisplayUtils.dp2px(CheckVideoActivity.this, 2)) {
                    // distanceX is the previous x minus the current x, so a finger moving left
                    // gives a positive value and rewinds. Each scroll step must cover at least 2
                    // dp to count.
                    rewind(distanceX);
                    // Clamps the negative value that rewind can produce near the start.
                    if (currentProgress < 0) {
                        currentProgress = 0;
                    }
                    // The player seeks on every scroll event that qualifies, not once at the end
                    // of the swipe.
                    seekPosition = currentProgress;
                    //拖动视频
                    player.seek(seekPosition);

                } else if (distanceX <= -DisplayUtils.dp2px(CheckVideoActivity.this, 2)) {
                    //快进
                    fastForward(distanceX);


                    if (currentProgress < 0) {
                        currentProgress = 0;
                    }
                    seekPosition = currentProgress;

                    player.seek(seekPosition);
                }
            }

            // Returning false leaves the scroll unconsumed.
            return false;
        }
    }


    /// 播放器 : 监听进度条的改变
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The time label follows every change, including the ones set by onPlayEvent.
        TimeFormatUtils.setTimeText(binding.includePlayer.includeAppbar.tvCurrentTime, progress);
        if (fromUser) {
            // The direction icon compares the new value with currentProgress before it is
            // overwritten below.
            if (currentProgress > progress) {
                binding.includePlayer.ivBackForward.setImageResource(2131231035);
            } else {
                binding.includePlayer.ivBackForward.setImageResource(2131231036);
            }
            // currentProgress is capped at duration.
            if (progress < duration) {
                currentProgress = progress;
            } else {
                currentProgress = duration;
            }
            // Mirrors the drag into the lower seekbar and its labels. The player itself seeks only
            // in onStopTrackingTouch.
            binding.includePlayer.seekbar.setProgress(progress);
            binding.includePlayer.seekbar.setMax(duration);
            binding.includePlayer.tvPosition.setText(TimeFormatUtils.formatTime(progress));
            binding.includePlayer.tvDuration.setText("/" + TimeFormatUtils.formatTime(duration));
            binding.includePlayer.rlBottomProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Holds off the auto-hide while the user drags.
        idleTicks = 0;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A whole drag gives a single seek, and the overlay hides one second later.
        player.seek(seekBar.getProgress());
        scheduleHideControls();



    }


    /**
     * Each resource is checked and then nulled, so a second call only stops the player again.
     */
    public final void release() {
        if (null != progressTask) {
            progressTask.cancel();
            progressTask = null;
        }

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != uiHandler) {
            // Removing the messages drops pending hides and ticks, and nulling the field lets
            // progressTask skip posting.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (null != player) {
            player.stopPlay(true);
        }

    }


    public Timer timer = new Timer();

    /**
     * Runs on the Timer thread, so it only posts message 1 and leaves all view work to uiHandler.
     */
    public TimerTask progressTask = new TimerTask() {

        @Override

        public void run() {
            // release() may clear uiHandler on the main thread while a tick is running
            Handler handler = uiHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }

        }

    };

    @Override
    public MvpPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Puts the path under "url", the key that initView reads.
     */
    public static void start(String file) {
        Bundle bundle = new Bundle();
        bundle.putString("url", file);
        ActivityUtils.startActivity(bundle, CheckVideoActivity.class);
    }
}
