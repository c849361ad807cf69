package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;

public interface UpdateFileView extends MvpView {
    void showUpdateFile(UpdateFileBean data);

    void showDownloadUrl(String url);

    void showProgress(int position);

    /**
     * The upload error carries a url string, like showDownloadUrl.
     */
    void showUploadError(String url);

    // 昵称修改成功，UserInfoActivity 在 showUploadError 里处理
    default void showNickname(String name) {
        showUploadError(name);
    }
}
