/*
 * Lists text messages from one group conversation that were sent by a chosen class member. start
 * passes the group id and member id, and initView reads them back and creates the adapter and
 * empty view. initData then pulls every message of that group conversation straight from
 * JMessageClient and filters it. Matching messages go into the adapter, and the empty view is
 * toggled by the result. No presenter is involved.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.StringUtils;
import app.ui.adapter3.MessageSearchAdapter;
import app.storage.UserSession;
import app.mvp.base.MvpPresenter;
import app.main.core.databinding.ActivitySearchRecordBinding;

import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;

public class SearchRecordActivity extends BaseActivity {

    /**
     * jpushGid holds the group id as a decimal string. userId is the member whose messages are
     * searched.
     */
    public String jpushGid, userId;
    public LinearLayout emptyView;
    public MessageSearchAdapter adapter;
    public ActivitySearchRecordBinding binding;

    public static void start(String jpushGid, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("jpush_gid", jpushGid);
        bundle.putString("user_id", userId);
        ActivityUtils.startActivity(bundle, SearchRecordActivity.class);
    }

    @Override
    public MvpPresenter createPresenter() {
        // No presenter, because messages are read directly from the messaging client in initData.
        return null;
    }


    @Override
    public View getContentView() {
        binding = ActivitySearchRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // jpushGid must parse as a long. For example, "1024" gives 1024L, and a non-numeric or
        // null value makes Long.parseLong throw.
        Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(this.jpushGid));

        if (conversation != null) {
            List<Message> messageList = conversation.getAllMessage();

            if (messageList != null && messageList.size() > 0) {
                for (Message message : messageList) {
                    // Only text messages are considered, and every other content type is skipped.
                    if (message.getContentType() == ContentType.text) {
                        // The sender id is read from the message content's "user_id" extra and
                        // decides which branch below applies.
                        String senderId = message.getContent().getStringExtra("user_id");
                        // When StringUtils.isEmpty(senderId) is false, the message's own user_id
                        // is compared with the searched member. Otherwise the message is listed
                        // only if the searched member is the session user.
                        if (!StringUtils.isEmpty(senderId)) {
                            if (userId.equals(senderId)) {
                                adapter.add(message);
                            }
                        } else {
                            if (userId.equals(UserSession.getUserStore().getString("user_id"))) {
                                adapter.add(message);
                            }
                        }
                    }
                }
            }
            // The adapter count after filtering decides the empty view, so zero matches show it.
            emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        } else {
            // No local conversation for this group means nothing to search, so the empty view is
            // shown.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        // The empty view is looked up by resource id rather than through binding. initData needs
        // it, so it must be set here.
        emptyView = findViewById(R.id.emptView);
        if (getIntent() != null) {
            // Keys match those written in start. userId is compared with equals in initData, so it
            // must not be null there.
            jpushGid = getIntent().getExtras().getString("jpush_gid");
            userId = getIntent().getExtras().getString("user_id");
        }
        binding.titleBar.titleText.setText("按班级成员查找");
        binding.titleBar.backButton.setOnClickListener((v) -> onBackPressed());

        // The adapter must exist before initData adds messages to it.
        adapter = new MessageSearchAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
