package com.mitedor.tifen.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.JMFileBean;

import java.io.File;

import app.mvp.view.FileView;
import app.presenter.FilePresenter;
import app.storage.UserSession;
import app.ui.adapter3.MessageSearchAdapter;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import e.c.a.a.a_2;
import e.c.a.a.u;

/**
 * Class group chat: the group's local messages, a text box that sends through the server, the
 * mute state of the current user, and a link to the class settings.
 */
public class ChatActivity extends BaseActivity<FilePresenter, FileView> implements FileView {

    public String name, classId, plateId, qrUrl, logoUrl, jpushGid;
    public TextView banView, sendView;
    public EditText input;
    public MessageSearchAdapter adapter;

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
        addDebouncingViews(findViewById(R.id.chat_setting), sendView);
    }

    @Override
    public void initData() {
        if (!u.b(jpushGid)) {
            Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(jpushGid));
            if (conversation != null) {
                adapter.appendItems(conversation.getAllMessage());
            }
        }
        // "1": this user's own mute state, as PersonalDataActivity asks it for a member.
        mPresenter.checkBanState(classId, UserSession.getUserStore().l("user_id"), "1");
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

    @Override
    public void onUpdateFile(UpdateFileBean data, File file) {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public FilePresenter createPresenter() {
        return new FilePresenter(this);
    }
}
