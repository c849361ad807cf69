package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;

/**
 * 更新 回调
 */

public interface DownloadView extends MvpView {
    //图片上传完成
    void showImageUploaded(UpdateFileBean data);

    /**
     * An uploaded audio file, passed back with its duration in seconds.
     */
    void showAudioUploaded(UpdateFileBean data, int durationSeconds);

    void onFeedbackSubmitted();
}
