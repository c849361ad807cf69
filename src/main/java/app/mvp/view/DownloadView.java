package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;

/**
 * 更新 回调
 */

public interface DownloadView extends MvpView {
    //更新视图
    void showUpdateFile(UpdateFileBean data);

    /**
     * Each progress update passes the UpdateFileBean again along with an int position.
     */
    void showUpdateFileProgress(UpdateFileBean data, int position);

    void onDownloadCancel();
}
