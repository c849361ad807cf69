/*
 * Receives FileDownloader results for one file row: a finished file opens in TBSFileViewActivity,
 * an image path opens PictureDetailActivity with the uploader's photo, name and upload time, and a
 * failure is ignored. owner supplies the context and file supplies the uploader details.
 */
package app.ui.adapter3;

import com.mitedor.tifen.TBSFile.TBSFileViewActivity;
import com.mitedor.tifen.activity.PictureDetailActivity;
import com.mitedor.tifen.bean.PictureBean;

import app.util.download.FileDownloader;

import java.io.File;

public class PictureDownloadCallback implements FileDownloader.FileViewerCallback {

    public final PictureAdapter owner;
    public final PictureBean.DataBean file;

    public PictureDownloadCallback(final PictureAdapter owner, final PictureBean.DataBean file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onSuccess(final File file, final String path) {
        // The context is the adapter's, set when its first holder was created.
        TBSFileViewActivity.viewFile(PictureAdapter.contextOf(owner), path);
    }

    @Override
    public void onFailure() {
        // do nothing
    }

    @Override
    public void onImage(final String path) {
        PictureDetailActivity.start(path,
                file.getUser().getPhoto(),
                file.getUser().getRealname(),
                file.getCreate_time());
    }
}
