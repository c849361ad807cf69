// Stand-in for LiteAV's TXVodPlayer (library not served). No video is decoded: the player keeps
// its state, and startPlay reports "playing started" (event 2004) to the listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public TXCloudVideoView playerView;
    public ITXVodPlayListener listener;
    public String url;
    public boolean playing;
    public int renderMode, position;
    public float rate = 1F;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url) {
        this.url = url;
        playing = true;
        position = 0;
        handler.post(() -> {
            if (playing && listener != null) {
                listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    public void seek(int seconds) {
        // The position is only stored and never advances, unlike LiteAV, which jumps playback
        // there.
        position = seconds;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
