/*
 * Runs one class group screen over two channels. The JMessage conversation supplies the messages
 * shown and carries voice messages directly, while the presenter handles text, mute state, uploads
 * and class sharing on the server. Uploads take two steps: a picture goes through uploadUpdateFile
 * and onUpdateFile, a file or recording through uploadFile and onFileUploaded. Everything except a
 * recording then ends in uploadFileWithInfo. The event receiver registered in initView is
 * unregistered in onDestroy.
 */
package com.mitedor.tifen.activity.chat;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.JMFileBean;
import com.mitedor.tifen.popup.SpeakAudioPopup;

import java.io.File;
import java.util.List;

import app.common.picture.PathUtils;
import app.mvp.view.FileView;
import app.presenter.FilePresenter;
import app.storage.UserSession;
import app.ui.adapter3.MessageSearchAdapter;
import app.ui.binding.ActivityChatBinding;
import app.widget.util.DraftEvent;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;

/**
 * Class group chat: the group's local messages, a text box that sends through the server, the
 * mute state of the current user, a picture or a file shared to the class (uploaded, then
 * registered as a class picture or file, which the group gets), a voice message (uploaded, then
 * sent to the group), and a link to the class settings. Leaving with unsent text posts it as the
 * conversation's draft (DraftEvent).
 */
public class ChatActivity extends BaseActivity<FilePresenter, FileView> implements FileView {

    public ActivityChatBinding binding;
    /**
     * All come from the start extras; jpushGid must be a decimal number when present, since it is
     * parsed to a long for the conversation and for voice messages.
     */
    public String name, classId, plateId, qrUrl, logoUrl, jpushGid;
    public MessageSearchAdapter adapter;
    /**
     * Stays null without a jpushGid; onEvent and onDestroy check it before use.
     */
    public Conversation conversation;

    /**
     * mentionText and banTime are passed by the class list but not needed here: the mute state
     * is asked from the server on open.
     */
    public static void start(String name, String classId, String plateId, String qrUrl, String logoUrl,
                             String jpushGid, String mentionText, String banTime) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("class_id", classId);
        bundle.putString("plate_id", plateId);
        bundle.putString("qr_url", qrUrl);
        bundle.putString("logo_url", logoUrl);
        bundle.putString("jpush_gid", jpushGid);
        ActivityUtils.startActivity(bundle, ChatActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        Bundle extras = getIntent().getExtras();
        name = extras.getString("name");
        classId = extras.getString("class_id");
        plateId = extras.getString("plate_id");
        qrUrl = extras.getString("qr_url");
        logoUrl = extras.getString("logo_url");
        jpushGid = extras.getString("jpush_gid");
        binding.titleBar.tvTitle.setText(name);
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.titleBar.tvRight.setText("班级设置");
        binding.titleBar.tvRight.setVisibility(View.VISIBLE);
        adapter = new MessageSearchAdapter();
        binding.chatMessages.setLayoutManager(new LinearLayoutManager(this));
        binding.chatMessages.setAdapter(adapter);
        addDebouncingViews(binding.titleBar.tvRight, binding.chatSend, binding.chatPicture, binding.chatFile, binding.chatVoice);
        // Registration lets JMessage deliver events to onEvent; the matching unregister in
        // onDestroy stops delivery to a finished screen.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void initData() {
        // Without a group id there is no conversation and no messages are shown, but the mute
        // state is still asked.
        if (!StringUtils.isEmpty(jpushGid)) {
            conversation = Conversation.createGroupConversation(Long.parseLong(jpushGid));
            showMessages();
        }
        // "1": this user's own mute state, as PersonalDataActivity asks it for a member.
        mPresenter.checkBanState(classId, UserSession.getUserStore().getString("user_id"), "1");
    }

    /**
     * Messages read here count as read.
     */
    public void showMessages() {
        conversation.resetUnreadCount();
        // Every stored message of the conversation is handed to the adapter each time this runs.
        adapter.appendItems(conversation.getAllMessage());
    }

    /**
     * JMessage delivers new group messages on its own thread.
     */
    public void onEvent(MessageEvent event) {
        if (conversation != null) {
            // The adapter must change on the main thread, so the refresh is posted there; any
            // message event triggers it while a conversation exists.
            runOnUiThread(this::showMessages);
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        if (conversation != null) {
            // Posted only when a conversation exists; the draft is the trimmed input text, which
            // may be empty.
            EventBus.getDefault().post(new DraftEvent(DraftEvent.Type.draft, conversation, binding.chatInput.getText().toString().trim()));
        }
        super.onDestroy();
    }

    @Override
    public void onClickView(View v) {
        if (v.getId() == R.id.tv_right) {
            ClassSetActivity.startClassSet(name, classId, plateId, qrUrl, logoUrl, jpushGid);
        } else if (v.getId() == R.id.chat_send) {
            String text = binding.chatInput.getText().toString().trim();
            if (!StringUtils.isEmpty(text)) {
                // The input is cleared only in onMessageSent, so after a failed send the text
                // stays for another try.
                mPresenter.sendClassMessage(classId, "text", text);
            }
        } else if (v.getId() == R.id.chat_picture) {
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            model.imageEngine(PathUtils.getImageEngine());
            // Only the first picked item is used; maxSelectNum(1) keeps the selection to one.
            model.maxSelectNum(1);
            model.forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> images) {
                    // The answer arrives in onUpdateFile, which shares the picture with the class.
                    mPresenter.uploadUpdateFile(new File(images.get(0).getPath()));
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.chat_file) {
            PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofAll());
            model.imageEngine(PathUtils.getImageEngine());
            model.maxSelectNum(1);
            model.forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> files) {
                    String path = files.get(0).getPath();
                    // pos 0 marks a picked file, so onFileUploaded shares it with the class
                    // instead of sending a voice message.
                    mPresenter.uploadFile(null, new File(path), path, 0);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (v.getId() == R.id.chat_voice) {
            requestPermissions(Manifest.permission.RECORD_AUDIO);
            SpeakAudioPopup popup = new SpeakAudioPopup(this, null);
            // a recording lasts at least a second, so its length tells it from a file
            popup.listener = path -> mPresenter.uploadFile(null, new File(path), path, (int) popup.recordSeconds);
            new XPopup.Builder(this).asCustom(popup);
            popup.show();
        }
    }

    /**
     * Mute time left; above 0 the user is muted and cannot send.
     */
    @Override
    public void showBanState(long banSeconds) {
        // For example, 120 seconds left shows the mute notice and disables all four send controls;
        // 0 or less hides the notice and enables them. The class settings link stays usable either
        // way.
        binding.chatBan.setVisibility(banSeconds > 0 ? View.VISIBLE : View.GONE);
        for (View control : new View[]{binding.chatSend, binding.chatPicture, binding.chatFile, binding.chatVoice}) {
            control.setEnabled(banSeconds <= 0);
        }
    }

    /**
     * The message was sent.
     */
    @Override
    public void onMessageSent() {
        binding.chatInput.setText("");
    }

    /**
     * The file at path is uploaded: a recording (pos is its length in seconds) goes to the group as
     * a voice message, a file (pos 0) is shared with the class.
     */
    @Override
    public void onFileUploaded(JMFileBean.DataBean file, String path, int pos) {
        // Any positive length means a recording: its uploaded URL, the sender's id and name, and
        // the length in seconds travel as string extras of a voice message sent straight to the
        // group.
        if (pos > 0) {
            MessageContent content = new MessageContent();
            content.setStringExtra("user_id", UserSession.getUserStore().getString("user_id"));
            content.setStringExtra("name", UserSession.getUserStore().getString("user_name"));
            content.setStringExtra("file_url", file.getFile_url());
            content.setStringExtra("duration", String.valueOf(pos));
            JMessageClient.sendMessage(Long.parseLong(jpushGid), new Message(ContentType.voice, content));
            return;
        }
        // The extension is the text after the last dot, so "notes.pdf" gives "pdf"; a name without
        // a dot yields the whole name, because lastIndexOf returns -1 and the substring starts at
        // 0.
        String fileName = new File(path).getName();
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // An extension the platform map does not know falls back to application/octet-stream; "0"
        // marks a file, where onUpdateFile passes "1" for a picture.
        mPresenter.uploadFileWithInfo(classId, fileName, mimeType == null ? "application/octet-stream" : mimeType, ext,
                file.getFile_url(), "0", String.valueOf(file.getFile_size()), new File(path));
    }

    /**
     * The picture or file is now the class's; the group gets it from the server.
     */
    @Override
    public void onFileShared(File file) {
        ToastUtils.showShort(file.getName() + " 已分享到班级");
    }

    /**
     * The picture is uploaded: share it with the class.
     */
    @Override
    public void onUpdateFile(UpdateFileBean data, File file) {
        String fileName = file.getName();
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        // The MIME type is built from the extension rather than looked up, so "photo.jpg" gives
        // "image/jpg".
        mPresenter.uploadFileWithInfo(classId, fileName, "image/" + ext, ext, data.getFile_url(), "1",
                String.valueOf(data.getFile_size()), file);
    }

    @Override
    public void onSendFailed() {
        ToastUtils.showShort("发送失败，请重试");
    }

    @Override
    public FilePresenter createPresenter() {
        return new FilePresenter(this);
    }
}
