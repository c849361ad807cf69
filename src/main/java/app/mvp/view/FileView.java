package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.JMFileBean;

import java.io.File;

public interface FileView extends MvpView {

    void onFileUploaded(JMFileBean.DataBean file, String path, int pos);

    /**
     * The user's mute time left in seconds; above 0 the user is muted.
     */
    void showBanState(long banSeconds);

    void onFileShared(File file);

    void onUpdateFile(UpdateFileBean data, File file);

    void onMessageSent();

    void onSendFailed();
}
