/*
 * Collects feedback made of text, image and audio items and submits it under a chosen category.
 * Tab clicks set feedbackType and restyle the three tabs through updateTypeTabs. Text comes from a
 * bottom popup, images from the gallery picker or the take-photo flow, and audio from a recording
 * popup. Images and audio are uploaded first and join the list only when the presenter reports the
 * stored file through showImageUploaded or showAudioUploaded. submitFeedback turns the adapter's
 * items into a JSON array of type/content maps and sends it through FeedbackPresenter, and
 * onFeedbackSubmitted then clears all of that state.
 */
package com.mitedor.tifen.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.TakePhotoActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.feedback.FeedBackBean;
import com.mitedor.tifen.popup.FeedBackBottomPopup;
import com.mitedor.tifen.popup.SpeakAudioPopup;
import com.luck.picture.lib.entity.LocalMedia;

import app.mvp.view.DownloadView;
import app.presenter.FeedbackPresenter;
import app.core.main.adapter.recycler.FeedBackAdapter;
import app.core.main.databinding.ActivityFeedBackBinding;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.util.ConfigHelper;
import app.util.LogUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import app.common.picture.PathUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.luck.picture.lib.config.PictureMimeType;
import org.devio.takephoto.model.TResult;
import com.lxj.xpopup.XPopup;

public class FeedBackActivity extends TakePhotoActivity<FeedbackPresenter, DownloadView> implements DownloadView {
    /**
     * Holds one of three fixed category strings set by tab clicks. It is null until a tab is
     * picked and becomes null again after a successful submit.
     */
    public String feedbackType;
    /**
     * 反馈的内容键值对列表
     */
    public List<Map<String, String>> feedbackContents = new ArrayList<Map<String, String>>();
    /**
     * 列表的数据
     */
    public List<FeedBackBean> feedbackItems = new ArrayList<>();
    /**
     * 提交的Json字符串
     */
    public String feedbackContentJson;

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * Clears the category, the JSON, the content maps and the adapter's items. Passing type 0
     * returns every tab to the unselected look.
     */
    @Override
    public void onFeedbackSubmitted() {
        feedbackType = null;
        feedbackContentJson = null;
        feedbackContents.clear();
        feedbackAdapter.clearItems();
        updateTypeTabs(0);
        ToastUtils.showShort("提交成功");
    }

    /**
     * 更新Tab选择的样式
     */
    public final void updateTypeTabs(int type) {
        // Cases 1, 2 and 3 give one tab the selected background and text colour and give the other
        // two the unselected pair. Any other value, such as the 0 used after a submit, marks all
        // three tabs unselected.
        switch (type) {
            case 1:
                binding.tabAdvice.setBackgroundResource(2131231531);
                binding.tabAdvice.setTextColor(getResources().getColor(2131099697));
                binding.tabUsage.setBackgroundResource(2131231532);
                binding.tabUsage.setTextColor(getResources().getColor(2131099747));
                binding.tabOther.setBackgroundResource(2131231532);
                binding.tabOther.setTextColor(getResources().getColor(2131099747));
                break;
            case 2:
                binding.tabAdvice.setBackgroundResource(2131231532);
                binding.tabAdvice.setTextColor(getResources().getColor(2131099747));
                binding.tabUsage.setBackgroundResource(2131231531);
                binding.tabUsage.setTextColor(getResources().getColor(2131099697));
                binding.tabOther.setBackgroundResource(2131231532);
                binding.tabOther.setTextColor(getResources().getColor(2131099747));
                break;
            case 3:
                binding.tabAdvice.setBackgroundResource(2131231532);
                binding.tabAdvice.setTextColor(getResources().getColor(2131099747));
                binding.tabUsage.setBackgroundResource(2131231532);
                binding.tabUsage.setTextColor(getResources().getColor(2131099747));
                binding.tabOther.setBackgroundResource(2131231531);
                binding.tabOther.setTextColor(getResources().getColor(2131099697));
                break;
            default:
                binding.tabAdvice.setBackgroundResource(2131231532);
                binding.tabAdvice.setTextColor(getResources().getColor(2131099747));
                binding.tabUsage.setBackgroundResource(2131231532);
                binding.tabUsage.setTextColor(getResources().getColor(2131099747));
                binding.tabOther.setBackgroundResource(2131231532);
                binding.tabOther.setTextColor(getResources().getColor(2131099747));
                break;
        }
    }

    /**
     * 提交反馈
     */
    public final void submitFeedback() {
        //构造Json
        //Json 的格式
        /**
         * List里面是一个对象   文字或 ,音频 或 图片.
         * [
         * {"type":"text","content"},// content 为文字的内容
         * {"type":"image","content"},// content 为图片的地址
         * {"type":"audio","content"},// content 为音频的地址
         * ]
         */
        // The contents are built afresh on each submit, so a refused one leaves nothing behind.
        feedbackContents.clear();
        // The adapter's list is stored in feedbackItems before it is read. Observable.fromIterable
        // with no scheduler delivers every item on the calling thread before subscribe returns, so
        // feedbackContents is complete by the size check below.
        if ((feedbackItems = feedbackAdapter.getItems()).size() > 0) {
            Observable.fromIterable(feedbackItems).subscribe(bean -> {
                Map<String, String> keyValue = new HashMap<>();
                // Type 0 maps to text, 1 to image and any other value to audio. For example, a
                // text item "hi" becomes {"type":"text","content":"hi"}.
                if (bean.getType() == 0) {
                    keyValue.put("type", "text");
                    keyValue.put("content", bean.getText());
                } else if (bean.getType() == 1) {
                    keyValue.put("type", "image");
                    keyValue.put("content", bean.getUrl());
                } else {
                    keyValue.put("type", "audio");
                    keyValue.put("content", bean.getUrl());
                }
                feedbackContents.add(keyValue);
            });
        }
        // An empty adapter means there is nothing to send, so the user is prompted to enter
        // content and no request is made.
        if (feedbackContents.size() == 0) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        feedbackContentJson = GsonUtils.toJson(feedbackContents);
        mPresenter.submitFeedback(feedbackType, feedbackContentJson);
    }

    public FeedBackAdapter feedbackAdapter;
    /**
     * Built in initView from the take-photo instance; takeSuccess reads its compression setting.
     */
    public ConfigHelper pictureHelper;

    /**
     * Every selected image is uploaded on its own. Each finished upload adds an image item through
     * showImageUploaded.
     */
    public final void pickImages() {
        //打开相册
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage());
        model.imageEngine(PathUtils.getImageEngine());
        model.isWeChatStyle(true);
        model.isMaxSelectEnabledMask(false);
        // One image per pick, cropped with a circular dimmed layer and then compressed.
        model.maxSelectNum(1);
        model.isEnableCrop(true);
        model.isCompress(true);
        model.circleDimmedLayer(true);
        model.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> images) {
                for (LocalMedia media : images) {
                    String imagePath;
                    // Chooses the upload path: a cropped but uncompressed image uses its crop
                    // path, any other uncompressed image uses its original path, and a compressed
                    // image uses its compressed path.
                    if (media.isCut() && !media.isCompressed()) {
                        imagePath = media.getCutPath();
                    } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                        imagePath = media.getPath();
                    } else {
                        imagePath = media.getCompressPath();
                    }
                    mPresenter.uploadFile(new File(imagePath));
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only writes a log line; nothing is uploaded.
                LogUtils.log("1PictureSelector Cancel");
            }
        });
    }

    public ActivityFeedBackBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        addDebouncingViews(binding.tabAdvice, binding.tabUsage, binding.tabOther, binding.addText, binding.addImage, binding.addAudio, binding.submit);
        binding.titleBar.title.setText("意见反馈");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        pictureHelper = ConfigHelper.create(getTakePhoto());
        feedbackAdapter = new FeedBackAdapter(this);
        binding.rvFeedback.setAdapter(feedbackAdapter);
        binding.rvFeedback.setLayoutManager(new LinearLayoutManager(this));
        // Each colour applies only to the second append, so just "(必选)" is coloured on both
        // labels.
        SpanUtils.with(binding.tvTypeLabel)
                .append("选择反馈类型")
                .append("(必选)")
                .setForegroundColor(getResources().getColor(2131099741))
                .create();
        SpanUtils.with(binding.tvContentLabel)
                .append("反馈内容")
                .append("(必选)")
                .setForegroundColor(getResources().getColor(2131099741))
                .create();
    }


    @Override
    public void showImageUploaded(UpdateFileBean fileBean) {
        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.setUrl(fileBean.getFile_url());
        feedBackBean.setType(1);
        feedbackAdapter.addItem(feedBackBean);
    }

    /**
     * Audio item (type 2). The duration is in seconds, as computed before uploadFeedbackFile.
     */
    @Override
    public void showAudioUploaded(UpdateFileBean fileBean, int durationSeconds) {
        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.setUrl(fileBean.getFile_url());
        feedBackBean.setType(2);
        feedBackBean.setDuration(durationSeconds);
        feedbackAdapter.addItem(feedBackBean);
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131297642:
                feedbackType = "其他问题";
                updateTypeTabs(3);
                break;
            case 2131297656:
                feedbackType = "使用问题";
                updateTypeTabs(2);
                break;
            case 2131297561:
                feedbackType = "产品建议";
                updateTypeTabs(1);
                break;
            case 2131296968:
                // The permissions are requested in the same click that opens the recording popup.
                requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                XPopup.Builder
                        audioDialog = new XPopup.Builder(this);
                SpeakAudioPopup speakAudioPopup = new SpeakAudioPopup(this, localPath -> {
                    // MediaPlayer reports the duration in milliseconds, and the player is released
                    // in finally even when preparing fails. If setDataSource or prepare throws
                    // IOException, duration stays 0 and the file is still uploaded with 0 seconds.
                    // Otherwise, for example, 4500 ms becomes 4 through integer division.
                    int duration = 0;
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(localPath);
                        mediaPlayer.prepare();
                        duration = mediaPlayer.getDuration(); //毫秒
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } finally {
                        mediaPlayer.release();
                    }
                    mPresenter.uploadFeedbackFile(new File(localPath), duration / 1000);
                });
                audioDialog.asCustom(speakAudioPopup);
                speakAudioPopup.show();
                break;
            case 2131297631:
                submitFeedback();
                break;

            case 2131296970:
                pickImages();
                break;
            case 2131296936:
                XPopup.Builder
                        textDialog = new XPopup.Builder(this);
                FeedBackBottomPopup feedBackBottomPopup = new FeedBackBottomPopup(this, text -> {
                    // Empty or null text from the popup adds no item.
                    if (!StringUtils.isEmpty(text)) {
                        FeedBackBean feedBackBean = new FeedBackBean();
                        feedBackBean.setType(0);
                        feedBackBean.setText(text);
                        feedbackAdapter.addItem(feedBackBean);
                    }
                });
                textDialog.asCustom(feedBackBottomPopup);
                feedBackBottomPopup.show();
                break;
            default:
                break;
        }
    }

    /**
     * After the base handling, the compressed path is used when compression is on and a compressed
     * path exists; otherwise the original path is used. The file is then uploaded the same way as
     * a gallery pick.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String uploadFilePath;
        if (pictureHelper.isCompressEnabled()) {
            if (!StringUtils.isEmpty(result.getImage().getCompressPath())) {
                uploadFilePath = result.getImage().getCompressPath();
            } else {
                uploadFilePath = result.getImage().getOriginalPath();
            }
        } else {
            uploadFilePath = result.getImage().getOriginalPath();
        }
        mPresenter.uploadFile(new File(uploadFilePath));
    }
}
