package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.JMFileBean;

import java.io.File;

public interface FileView extends MvpView {

    void onFileUploaded(JMFileBean.DataBean file, String path, int pos);

    /**
     * Progress is a long here, while UpdateFileView.showProgress takes an int.
     */
    void onProgress(long total);

    void onFileReady(File file);

    void onUpdateFile(UpdateFileBean data, File file);

    void onDownloadStart();

    void onDownloadFailed();
}
