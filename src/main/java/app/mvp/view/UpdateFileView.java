package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;

public interface UpdateFileView extends MvpView {
    /**
     * The picked avatar file was uploaded; the bean holds its server url.
     */
    void onAvatarUploaded(UpdateFileBean data);

    /**
     * Each of these follows a successful profile update and receives the value that was sent.
     */
    void onPhotoUpdated(String url);

    void onSexUpdated(int sex);

    // 昵称修改成功
    void onNicknameUpdated(String nickname);
}
