/*
 * Downloads one URL on a new background thread with a shared OkHttpClient, streams the body into a
 * file under dir, then posts the outcome to the main looper. Callers get an instance from create,
 * set the URL and optionally a file name and callback, then call start. The fields are read when
 * start runs, and the callback field is read again when the result is posted. The target name
 * comes from fileName, or else from the URL text after its last slash.
 */
package app.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把 fileUrl 下载到 dir/fileName（已有同名文件则覆盖），完成后在主线程回调：
 * 图片走 onImage，其他文件走 onSuccess，失败走 onFailure。
 */
public class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    public Context context;
    public String dir;
    public String fileName;
    public String fileUrl;
    public FileViewerCallback callback;

    public static FileDownloader create(Context context, String dir) {
        FileDownloader downloader = new FileDownloader();
        downloader.context = context;
        downloader.dir = dir;
        return downloader;
    }

    public void setCallback(FileViewerCallback callback) {
        this.callback = callback;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void start() {
        // With no fileName, ".../files/a.pdf" is saved as "a.pdf"; a URL with no slash is used
        // whole.
        String name = fileName != null ? fileName : fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        File file = new File(dir, name);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            file.getParentFile().mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(fileUrl).build()).execute()) {
                if (response.isSuccessful()) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    }
                    ok = true;
                }
            } catch (Exception e) {
                // An exception during the copy deletes the partial file; a response that is not
                // successful writes nothing and is reported as a failure.
                file.delete();
            }
            // A final copy of ok is needed because the posted lambda cannot capture a local that
            // is reassigned.
            boolean done = ok;
            main.post(() -> {
                if (callback == null) return;
                if (!done) callback.onFailure();
                else if (name.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) callback.onImage(file.getPath());
                else callback.onSuccess(file, file.getPath());
            });
        }).start();
    }

    // 默认什么都不做，实现需要的即可
    public interface FileViewerCallback {
        default void onSuccess(File file, String path) {
        }

        default void onImage(String path) {
        }

        default void onFailure() {
        }
    }
}
