/*
 * Records a voice clip in a full-screen popup while the user holds down a touch area. Sliding far
 * from the press point cancels the clip, and releasing nearby saves it. AudioRecorder reports the
 * level and elapsed time as it records, and stops the clip at 60 seconds. When a clip ends, one
 * shorter than a second briefly shows a hint icon; a longer one is handed to RecordListener and
 * the popup is dismissed. The touch handler and the recorder callbacks share recordSeconds and the
 * view fields.
 */
package com.mitedor.tifen.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

import shared.common.util.base.ToastUtils;
import shared.module.app.tools.AudioRecorder;
import app.util.TimeFormatUtils;

public class SpeakAudioPopup extends FullScreenPopupView {
    public RecordListener listener;
    /**
     * Each one-element array holds one coordinate for the current gesture. The value stored on
     * ACTION_DOWN stays in place for the ACTION_MOVE and ACTION_UP comparisons that follow.
     */
    public final int[] downX = {0};
    public final int[] downY = {0};
    public final int[] moveX = {0};
    public final int[] moveY = {0};
    public final int[] deltaX = {0};
    public final int[] deltaY = {0};
    /**
     * Holds whole seconds from the latest status update, and onRecordEnd reads it to decide
     * whether the clip is long enough.
     */
    public long recordSeconds;

    /**
     * Message 1 hides the short-clip hint icon. onRecordEnd sends it 800 ms after showing the
     * icon.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hintIcon.setVisibility(View.GONE);
            }
        }
    };

    public AudioRecorder recorder = new AudioRecorder();

    public LinearLayout recordingPanel;
    public ImageView volumeView;
    public TextView timeView;
    public ImageView cancelIcon;
    public ImageView hintIcon;
    public LinearLayout touchArea;
    public TextView hintText;
    public TextView closeButton;

    public SpeakAudioPopup(Context context, RecordListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Must run before bindTouchListener, because that method uses closeButton and the other fields
     * straight away.
     */
    public final void bindViews() {
        recordingPanel = findViewById(R.id.layout_dialog_recording);
        volumeView = findViewById(R.id.img_volume);
        timeView = findViewById(R.id.txtTime);
        cancelIcon = findViewById(R.id.img_cancel);
        hintIcon = findViewById(R.id.img_hints);
        touchArea = findViewById(R.id.layout_touch);
        hintText = findViewById(R.id.txt_hints);
        closeButton = findViewById(R.id.close);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListener() {
        closeButton.setOnClickListener(v -> dismiss());
        // Returning true consumes ACTION_DOWN, so the area keeps receiving the MOVE and UP events
        // of the same gesture.
        touchArea.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX[0] = (int) motionEvent.getX();
                    downY[0] = (int) motionEvent.getY();
                    hintIcon.setVisibility(View.GONE);
                    recordingPanel.setVisibility(View.VISIBLE);
                    hintText.setText("松开保存");
                    // Recording starts on the press itself, so every press starts a clip, and the
                    // release then stops or cancels it.
                    recorder.startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX[0] = (int) motionEvent.getX();
                    moveY[0] = (int) motionEvent.getY();
                    deltaX[0] = Math.abs(downX[0] - moveX[0]);
                    deltaY[0] = Math.abs(downY[0] - moveY[0]);
                    // While moving, only vertical travel counts. For example, a press at y=500
                    // moved to y=340 gives deltaY 160, which is over 150 and shows the cancel
                    // state.
                    if (deltaY[0] > 150) {
                        recordingPanel.setVisibility(View.GONE);
                        cancelIcon.setVisibility(View.VISIBLE);
                        hintText.setText("松开 取消录音");
                    } else {
                        recordingPanel.setVisibility(View.VISIBLE);
                        cancelIcon.setVisibility(View.GONE);
                        hintText.setText("松开 录音");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    moveX[0] = (int) motionEvent.getX();
                    moveY[0] = (int) motionEvent.getY();
                    deltaX[0] = Math.abs(downX[0] - moveX[0]);
                    deltaY[0] = Math.abs(downY[0] - moveY[0]);
                    // Releasing far from the press point discards the recording
                    if (deltaX[0] > 200 || deltaY[0] > 200) {
                        recordingPanel.setVisibility(View.GONE);
                        cancelIcon.setVisibility(View.GONE);
                        // For example, a press at (100,500) released at (130,260) gives deltaX 30
                        // and deltaY 240. Since 240 is over 200, the clip is cancelled rather than
                        // stopped.
                        recorder.cancelRecord();
                        hintText.setText("  按住  说话");
                    } else {
                        // Stopping, not cancelling, is the path that leads to onRecordEnd handing
                        // the file to the listener.
                        recorder.stopRecord();
                        recordingPanel.setVisibility(View.GONE);
                        cancelIcon.setVisibility(View.GONE);
                        hintText.setText("  按住  说话");
                    }
                    break;
            }
            return true;
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are bound before listeners are attached, and both are in place before any recorder
        // callback can touch them.
        bindViews();
        bindTouchListener();

        recorder.setOnAudioStatusUpdateListener(new AudioRecorder.StatusListener() {
            @Override
            public void onStatusUpdate(double db, long time) {
                // The level rises in a straight line with db: 0 gives 3000, 50 gives 6000 and 100
                // gives 9000, all within the Drawable level range of 0 to 10000.
                volumeView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                timeView.setText(TimeFormatUtils.formatTime(time));
                // Integer division truncates, so 59999 ms gives 59 and 60000 ms gives 60, which
                // triggers the stop and the 60-second toast.
                recordSeconds = Math.abs(time / 1000);
                if (recordSeconds >= 60) {
                    recorder.stopRecord();
                    ToastUtils.show("每次最多能发60秒的录音");
                }
            }

            @Override
            public void onRecordEnd(String recordFilePath) {
                timeView.setText(TimeFormatUtils.formatTime(0));
                // A recordSeconds below 1 means under 1000 ms. That clip is not passed on, and the
                // popup stays open for another try.
                if (recordSeconds < 1) {
                    hintIcon.setVisibility(View.VISIBLE);
                    hideHandler.sendEmptyMessageDelayed(1, 800);
                } else {
                    if (listener != null) {
                        listener.onRecordFinished(recordFilePath);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return 2131493302;
    }

    public interface RecordListener {
        void onRecordFinished(String recordFilePath);
    }
}
