package com.mitedor.tifen.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.JMFileBean;

import java.io.File;
import java.util.List;

import app.common.picture.PathUtils;
import app.mvp.view.FileView;
import app.presenter.FilePresenter;
import app.storage.UserSession;
import app.ui.adapter3.MessageSearchAdapter;
import app.widget.util.DraftEvent;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import e.n.a.a.k0;
import e.n.a.a.l0;
import e.n.a.a.z0.j_2;
import e.c.a.a.a_2;
import e.c.a.a.u;

import org.greenrobot.eventbus.EventBus;

/**
 * Class group chat: the group's local messages, a text box that sends through the server, the
 * mute state of the current user, a picture shared to the class (uploaded, then registered as a
 * class picture, which the group gets), and a link to the class settings. Leaving with unsent text
 * posts it as the conversation's draft (DraftEvent).
 */
public class ChatActivity extends BaseActivity<FilePresenter, FileView> implements FileView {

    public String name, classId, plateId, qrUrl, logoUrl, jpushGid;
    public TextView banView, sendView;
    public EditText input;
    public MessageSearchAdapter adapter;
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
        a_2.l(bundle, ChatActivity.class);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_chat, null);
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
        ((TextView) findViewById(R.id.page_title)).setText(name);
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        banView = findViewById(R.id.chat_ban);
        sendView = findViewById(R.id.chat_send);
        input = findViewById(R.id.chat_input);
        adapter = new MessageSearchAdapter();
        RecyclerView recyclerView = findViewById(R.id.chat_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        addDebouncingViews(findViewById(R.id.chat_setting), sendView, findViewById(R.id.chat_picture));
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void initData() {
        if (!u.b(jpushGid)) {
            conversation = Conversation.createGroupConversation(Long.parseLong(jpushGid));
            showMessages();
        }
        // "1": this user's own mute state, as PersonalDataActivity asks it for a member.
        mPresenter.checkBanState(classId, UserSession.getUserStore().l("user_id"), "1");
    }

    /**
     * Messages read here count as read.
     */
    public void showMessages() {
        conversation.resetUnreadCount();
        adapter.appendItems(conversation.getAllMessage());
    }

    /**
     * JMessage delivers new group messages on its own thread.
     */
    public void onEvent(MessageEvent event) {
        if (conversation != null) {
            runOnUiThread(this::showMessages);
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        if (conversation != null) {
            EventBus.getDefault().post(new DraftEvent(DraftEvent.Type.draft, conversation, input.getText().toString().trim()));
        }
        super.onDestroy();
    }

    @Override
    public void onClickView(View v) {
        if (v.getId() == R.id.chat_setting) {
            ClassSetActivity.startClassSet(name, classId, plateId, qrUrl, logoUrl, jpushGid);
        } else if (v.getId() == R.id.chat_send) {
            String text = input.getText().toString().trim();
            if (!u.b(text)) {
                mPresenter.updateBanState(classId, "text", text);
            }
        } else if (v.getId() == R.id.chat_picture) {
            k0 model = l0.a(this).g(e.n.a.a.s0.a_2.p());
            model.c(PathUtils.createEngine());
            model.i(1);
            model.forResult(new j_2<LocalMedia>() {
                @Override
                public void a(List<LocalMedia> images) {
                    mPresenter.uploadUpdateFile(new File(images.get(0).getPath()));
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Mute time left; above 0 the user is muted and cannot send.
     */
    @Override
    public void onProgress(long total) {
        banView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        sendView.setEnabled(total <= 0);
    }

    /**
     * The message was sent.
     */
    @Override
    public void onDownloadStart() {
        input.setText("");
    }

    @Override
    public void onFileUploaded(JMFileBean.DataBean file, String path, int pos) {
    }

    @Override
    public void onFileReady(File file) {
    }

    /**
     * The picture is uploaded: share it with the class.
     */
    @Override
    public void onUpdateFile(UpdateFileBean data, File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        mPresenter.uploadFileWithInfo(classId, name, "image/" + ext, ext, data.getFile_url(), "1",
                String.valueOf(data.getFile_size()), file);
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public FilePresenter createPresenter() {
        return new FilePresenter(this);
    }
}
