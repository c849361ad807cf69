/*
 * Hosts a web page in a WebView and exposes a presenter to its JavaScript, so the page can ask for
 * a voice recording or an image, have it uploaded, and get the outcome back as a JSON argument to
 * a named JavaScript function. Each request stores its state in shared fields: the callback name,
 * the size limit, and the scaled width and height. The notify methods read those fields when the
 * upload reply arrives, so a newer request overwrites what an older one left. Both the back key
 * and the title-bar back button go through handleBackPress, which asks for confirmation first when
 * the static confirmExitOnBack flag is set.
 */
package com.mitedor.tifen.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitedor.tifen.base.TakePhotoActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.popup.SpeakAudioPopup;
import com.mitedor.tifen.popup.X5ExitConfirmPopup;
import com.mitedor.tifen.presenter.X5WebPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;

import app.helper.BitmapUtils;
import app.util.ConfigHelper;
import app.util.LogUtils;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MessageView;
import app.ui.binding.ActivityX5WebViewBinding;
import app.common.picture.PathUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.luck.picture.lib.config.PictureMimeType;
import org.devio.takephoto.model.TResult;

public class X5WebViewActivity
        extends TakePhotoActivity implements MessageView {

    public ActivityX5WebViewBinding binding;

    public X5WebPresenter presenter;

    /**
     * Default page; initView replaces it with the intent's "url" extra whenever an intent is
     * present.
     */
    public String pageUrl =
            "file:///android_asset/www/index.html";

    public String pageTitle;

    /**
     * Limit set by pickImages; takeSuccess reuses the last stored value, which is 0 until
     * pickImages has run once.
     */
    public int maxImageSize;

    /**
     * Written by both photo paths and read only by notifyImageUploaded, so the reply carries the
     * size of the most recently scaled image.
     */
    public int imageWidth; //缩放后图片宽度

    public int imageHeight; //缩放后图片高度

    /**
     * Created lazily from getTakePhoto() on first use, in either takeSuccess or
     * notifyImageUploaded.
     */
    public ConfigHelper configHelper;

    /**
     * Last exit popup shown; kept so that a back press while it is still showing does nothing
     * instead of stacking a second popup.
     */
    public BasePopupView exitPopup;

    /**
     * Static, so all instances share it; this class only ever clears it, both on confirmed exit
     * and on every onPause.
     */
    public static boolean confirmExitOnBack;

    /**
     * Set by recordAudio and pickImages; both notify methods call whatever name is stored at reply
     * time, so overlapping requests share this one slot.
     */
    public String callbackName;

    /**
     * Passes a null title, so initView leaves the title bar's layout text in place.
     */
    public static void open(String url) {
        openWithTitle(url, null);
    }

    /**
     * Stores the values under the "url" and "title" keys that initView reads back.
     */
    public static void openWithTitle(
            String url,
            String title) {

        Bundle bundle =
                new Bundle();

        bundle.putString("url", url);

        bundle.putString("title", title);

        ActivityUtils.startActivity(
                bundle,
                X5WebViewActivity.class);
    }

    @Override
    public View getContentView() {
        binding =
                ActivityX5WebViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Applies the utility library's workaround so the layout resizes when the soft keyboard
        // opens.
        KeyboardUtils.fixAndroidBug5497(this);

        setStatusBarColor(
                2131099697);

        // 处理传过来的 url 和 title
        if (getIntent() != null) {
            pageUrl =
                    getIntent()
                            .getExtras()
                            .getString("url");
            pageTitle =
                    getIntent()
                            .getExtras()
                            .getString("title");
        }

        // 设置标题
        if (!StringUtils.isEmpty(pageTitle)) {
            // An empty or null title leaves the existing title text unchanged.
            binding.titleBar.tvTitle.setText(pageTitle);
        }

        // Registers the back icon so that its taps reach onClickView.
        addDebouncingViews(binding.titleBar.ivBack);

        LogUtils.log(
                "---X5webview.loadUrl = " +
                        pageUrl);

        // 注入 JavaScript Bridge
        presenter =
                new X5WebPresenter(
                        this,
                        this);
        // The interface must be added before loadUrl so the page can see the presenter on its
        // first load.
        binding.webView.addJavascriptInterface(
                presenter,
                "TongyiEduBridge");

        // 加载页面
        binding.webView.loadUrl(pageUrl);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickView(View v) {
        // Sends this click through the same back handling as the hardware back key.
        if (v.getId() == 2131296699) {
            handleBackPress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key on ACTION_DOWN, so the default back behaviour does not run;
        // handleBackPress decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(
                keyCode,
                event);
    }

    /**
     * Confirming in the popup clears the shared flag before calling onBackPressed, so later back
     * presses skip the prompt.
     */
    public final void handleBackPress() {
        if (confirmExitOnBack) {
            if (exitPopup != null
                    && exitPopup.isShow()) {
                return;
            }
            XPopup.Builder builder =
                    new XPopup.Builder(
                            this);
            BasePopupView popup =
                    new X5ExitConfirmPopup(
                            this,
                            () -> {
                                confirmExitOnBack =
                                        false;
                                onBackPressed();
                            });
            builder.asCustom(popup);
            popup.show();
            exitPopup = popup;
        } else {
            onBackPressed();
        }
    }

    /**
     * 录音： js bridge call record to save audio
     */
    public void recordAudio(String callback) {
        // Kept for notifyAudioUploaded, which calls this function once the upload finishes.
        callbackName = callback;
        requestPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);

        XPopup.Builder builder =
                new XPopup.Builder(
                        this);
        // The popup hands back the recorded file path; a MediaPlayer reads its length before the
        // upload.
        BasePopupView speakAudioPopup =
                new SpeakAudioPopup(
                        this,
                        path -> {
                            int duration = 0;
                            MediaPlayer mediaPlayer =
                                    new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(
                                        path);
                                mediaPlayer.prepare();
                                // If setDataSource or prepare throws, duration stays 0 and the
                                // upload still goes ahead with "0".
                                duration =
                                        mediaPlayer.getDuration();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Releasing in finally frees the player whether or not prepare
                                // succeeded.
                                mediaPlayer.release();
                            }

                            // Duration is sent as whole seconds by integer division: for example,
                            // 4500 ms becomes "4" and 900 ms becomes "0".
                            presenter.updateAudioFile(
                                    new File(path),
                                    String.valueOf(
                                            duration / 1000));
                        });
        builder.asCustom(speakAudioPopup);
        speakAudioPopup.show();
    }

    /**
     * 从本地选择图片<br/>
     * <p>
     * js bridge call pick image from local
     *
     * @param maxSize   图片缩放的限制值
     * @param maxHeight 图片最大高度（未使用）
     */
    public void pickImages(
            int maxSize,
            int maxHeight,
            String callback) {
        // Both values stay in fields because they are needed later, in onResult and in
        // notifyImageUploaded.
        this.maxImageSize = maxSize;
        this.callbackName = callback;

        PictureSelectionModel model =
                PictureSelector.create(this)
                        .openGallery(
                                PictureMimeType
                                        .ofImage());
        model.imageEngine(PathUtils.getImageEngine());
        model.isWeChatStyle(true);
        model.isMaxSelectEnabledMask(false);
        // One image at a time, with cropping and compression both switched on.
        model.maxSelectNum(1);
        model.isEnableCrop(true);
        model.isCompress(true);
        model.circleDimmedLayer(true);
        model.forResult(
                new OnResultCallbackListener<
                        LocalMedia>() {
                    @Override
                    public void onResult(
                            List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // 图片的路径
                            String path;
                            // Path choice: cropped but not compressed gives the crop path; neither
                            // cropped nor compressed gives the original path; compressed gives the
                            // compress path, whether or not it was cropped.
                            if (media.isCut()
                                    && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (
                                    !media.isCompressed()
                                            && (!media.isCut()
                                            || !media.isCompressed())) {
                                path = media.getPath();
                            } else {
                                path = media.getCompressPath();
                            }

                            // The bitmap is decoded only to measure its scaled size; this path
                            // uploads the chosen file itself, not a scaled copy.
                            Bitmap bitmap =
                                    BitmapFactory
                                            .decodeFile(
                                                    path);
                            File file = new File(
                                    path);
                            // If the file cannot be decoded, nothing is uploaded and the page gets
                            // no callback.
                            if (bitmap != null) {
                                Bitmap resizeBitmap =
                                        BitmapUtils
                                                .scaleBitmap(
                                                        bitmap,
                                                        maxSize);
                                imageWidth =
                                        resizeBitmap
                                                .getWidth();
                                imageHeight =
                                        resizeBitmap
                                                .getHeight();
                                presenter
                                        .updateFileImage(
                                                file);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i(
                                "1PictureSelector Cancel");
                    }
                });
    }

    /**
     * Camera result path: it takes the compressed file when compression is on and that path is
     * non-empty, and the original otherwise. It then scales the image to maxImageSize before
     * uploading.
     */
    @Override
    public void takeSuccess(
            TResult localResult) {
        super.takeSuccess(localResult);

        if (configHelper == null) {
            configHelper =
                    ConfigHelper.create(getTakePhoto());
        }
        String imagePath;
        // Example: compression is on but the compress path is empty, so the original path is used.
        if (configHelper.isCompressEnabled()) {
            if (!StringUtils.isEmpty(
                    localResult
                            .getImage()
                            .getCompressPath())) {
                imagePath = localResult
                        .getImage()
                        .getCompressPath();
            } else {
                imagePath = localResult
                        .getImage()
                        .getOriginalPath();
            }
        } else {
            imagePath = localResult.getImage()
                    .getOriginalPath();
        }

        Bitmap bitmap =
                BitmapFactory.decodeFile(
                        imagePath);
        File file = new File(imagePath);
        // If decoding fails, the unscaled file is uploaded and imageWidth and imageHeight keep
        // their previous values.
        if (bitmap != null) {
            Bitmap resizeBitmap =
                    BitmapUtils.scaleBitmap(
                            bitmap,
                            maxImageSize);
            imageWidth =
                    resizeBitmap.getWidth();
            imageHeight =
                    resizeBitmap.getHeight();
            //把压缩后的图片转换成文件，进行上传图
            //另存到缓存目录，原图不动；写成功才上传这份，否则上传原图
            File scaledFile = new File(
                    getCacheDir(),
                    "scaled_" + file.getName());
            // try-with-resources closes the stream even when compress or flush throws.
            try (BufferedOutputStream outputStream =
                        new BufferedOutputStream(
                                new FileOutputStream(
                                        scaledFile))) {
                // Writes JPEG at quality 100; file points to the cache copy only when compress
                // reports success.
                if (resizeBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream)) {
                    outputStream.flush();
                    file = scaledFile;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //上传图片到服务器
        presenter.updateFileImage(file);
    }

    /**
     * 文件上传反馈通知<br/>
     * <p>
     * js bridge call to notify upload image result
     */
    public void notifyImageUploaded(
            UpdateFileBean bean) {
        //file文件的获取是压缩后截图宽高、上传成功后保存在服务器的地址
        if (configHelper == null) {
            configHelper =
                    ConfigHelper.create(getTakePhoto());
        }
        // All values are strings, so the JSON holds quoted numbers. Width and height come from the
        // last scaled bitmap; size and url come from the server reply.
        Map<String, String> map =
                new HashMap<>();
        //宽
        map.put(
                "width",
                String.valueOf(imageWidth));
        //高
        map.put(
                "height",
                String.valueOf(imageHeight));
        //大小
        map.put(
                "size",
                String.valueOf(
                        bean.getFile_size()));
        //存储到服务器的地址
        map.put("url", bean.getFile_url());
        // The stored name is placed unquoted into the script. With callbackName "onPick", it runs
        // as onPick({"width":"800",...}). The evaluation result is ignored.
        binding.webView.evaluateJavascript(
                String.format(
                        "javascript:%s(%s)",
                        callbackName,
                        GsonUtils.toJson(map)),
                s -> {
                });
    }

    /**
     * 语音上传反馈通知<br/>
     * <p>
     * js bridge call to notify upload audio result
     */
    public void notifyAudioUploaded(
            UpdateFileBean bean,
            String duration) {
        // duration is passed through exactly as the caller gives it.
        Map<String, String> map =
                new HashMap<>();
        //时长
        map.put("duration", duration);
        //存储在服务器的地址
        map.put("url", bean.getFile_url());
        binding.webView.evaluateJavascript(
                String.format(
                        "javascript:%s(%s)",
                        callbackName,
                        GsonUtils.toJson(map)),
                s -> {
                });
    }

    @Override
    public void showTitle(String title) {
        binding.titleBar.tvTitle.setText(title);
    }

    /**
     * 调用页面中的 JS 方法并传入结果<br/>
     */
    @Override
    public void callJs(
            String method,
            String result) {
        // result is inserted verbatim, so it must already be a valid JavaScript expression, such
        // as JSON or a quoted string.
        binding.webView.evaluateJavascript(
                String.format(
                        "javascript:%s(%s)",
                        method,
                        result),
                s -> {
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only on finish. It drops the exit prompt and calls the page's
        // beforeWebViewDestroy function.
        confirmExitOnBack = false;
        binding.webView.loadUrl(
                "javascript:beforeWebViewDestroy()");
    }

    @Override
    public MvpPresenter createPresenter() {
        // The bridge presenter is built separately in initView and kept in the presenter field.
        return null;
    }

}
