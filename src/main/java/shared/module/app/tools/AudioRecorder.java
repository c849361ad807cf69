/*
 * A non-null recorder marks a recording in progress: startRecord sets it only once the
 * MediaRecorder has started, and release clears it. updateStatus runs on the main looper and
 * reposts itself every 100 ms until release removes it or recorder becomes null. stopRecord and
 * cancelRecord both go through release, and they act on filePath only when something was being
 * recorded.
 */
package shared.module.app.tools;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.storage.StoragePaths;

/**
 * 录音（AAC，.m4a，存到 StoragePaths.audioDir）。录音中每 100 毫秒回调一次音量（分贝）与已录时长（毫秒）；
 * stopRecord 结束并回调文件路径，cancelRecord 结束并删掉文件。不在录音时两者都不做事。
 */
public class AudioRecorder {
    private static final long UPDATE_INTERVAL = 100;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaRecorder recorder;
    /**
     * Kept after release, so stopRecord and cancelRecord can still report or delete it.
     */
    public String filePath;
    public long startTime;
    public StatusListener listener;

    public final Runnable updateStatus = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            int amplitude = recorder.getMaxAmplitude();
            // An amplitude of 1000 gives 20 × 3 = 60 dB; 0 or 1 gives 0 rather than a log of zero.
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) listener.onStatusUpdate(db, System.currentTimeMillis() - startTime);
            // 回调里可能已停止录音
            if (recorder != null) handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setOnAudioStatusUpdateListener(StatusListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // A second start while recording is ignored and keeps the current file.
        if (recorder != null) return;
        new File(StoragePaths.audioDir).mkdirs();
        // The name is appended directly, so audioDir must end with a separator.
        filePath = StoragePaths.audioDir + System.currentTimeMillis() + ".m4a";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // 没有麦克风权限或设备占用
            recorder.release();
            recorder = null;
            return;
        }
        // Timed after start, so the reported length excludes setup.
        startTime = System.currentTimeMillis();
        handler.postDelayed(updateStatus, UPDATE_INTERVAL);
    }

    public void stopRecord() {
        if (release() && listener != null) listener.onRecordEnd(filePath);
    }

    public void cancelRecord() {
        if (release()) new File(filePath).delete();
    }

    // 停止并释放；不在录音时返回 false
    private boolean release() {
        if (recorder == null) return false;
        handler.removeCallbacks(updateStatus);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时没有有效数据
        }
        recorder.release();
        recorder = null;
        return true;
    }

    public interface StatusListener {
        void onStatusUpdate(double db, long time);

        void onRecordEnd(String path);
    }
}
