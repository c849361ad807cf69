/*
 * Searches the text messages of one chat group for a keyword and lists the matches. newInstance
 * packs the class, group and plate ids into the launch bundle, and initView reads them back, wires
 * the clear, calendar and all-students buttons, and attaches a watcher to the search box. Every
 * edit of the box calls forwardSearch, which reloads the group's local messages through
 * JMessageClient. It then refills MessageSearchAdapter with the text messages that contain the
 * keyword. The calendar and all-students buttons only pass the stored ids on to other screens.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import app.mvp.base.MvpPresenter;
import app.ui.adapter3.MessageSearchAdapter;
import app.ui.binding.ActivityClassSearchBinding;

import java.util.List;

/**
 * 聊天记录搜索
 */
public class ClassSearchActivity extends BaseActivity {
    public ActivityClassSearchBinding binding;

    /**
     * Must hold a decimal long, because forwardSearch hands it to Long.parseLong before looking up
     * the group conversation.
     */
    public String jpushGid;
    public String classId;
    public String plateId;
    public MessageSearchAdapter messageAdapter;

    /**
     * The three keys written here are the ones initView reads back, so both places must change
     * together.
     */
    public static void newInstance(String classId, String jpushGid, String plateId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("jpush_gid", jpushGid);
        bundle.putString("plate_id", plateId);
        ActivityUtils.startActivity(bundle, ClassSearchActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityClassSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);

        if (getIntent() != null) {
            classId = getIntent().getExtras().getString("class_id");
            jpushGid = getIntent().getExtras().getString("jpush_gid");
            plateId = getIntent().getExtras().getString("plate_id");
        }

        // Clicks on these views arrive in onClickView, where they are told apart by view id.
        addDebouncingViews(binding.searchBar.tvClear, binding.tvAllStudent, binding.tvCalendar);

        binding.searchBar.ivBack.setOnClickListener(v -> onBackPressed());

        //创建并设置Adapter
        messageAdapter = new MessageSearchAdapter();
        binding.rvMessage.setAdapter(messageAdapter);
        binding.rvMessage.setLayoutManager(new LinearLayoutManager(this));

        // Only afterTextChanged does work, so every keystroke, paste or programmatic setText runs
        // a full search over the whole conversation.
        binding.searchBar.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                forwardSearch(editable.toString());
            }
        });
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131297594://清除
                messageAdapter.clearItems();
                // Setting the text to "" also fires afterTextChanged, so forwardSearch runs with
                // an empty keyword and takes its empty branch; the visibility calls below give the
                // same end state.
                binding.searchBar.etSearch.setText("");
                binding.rvMessage.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                break;
            case 2131297491://日历
                CalendarActivity.start(jpushGid);
                break;
            case 2131297467://全部学生
                AllStudentActivity.start(jpushGid, classId, plateId, true);
                break;
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    /**
     * Filters the group's local messages by keyword. When StringUtils.isEmpty accepts the keyword, nothing is
     * searched and the empty view is shown.
     */
    public final void forwardSearch(String keyWord) {
        if (StringUtils.isEmpty(keyWord)) {
            binding.rvMessage.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(jpushGid));
            // When the group has no local conversation, nothing is changed, so the list from the
            // previous keyword stays on screen.
            if (conversation != null) {
                List<Message> allMessages = conversation.getAllMessage();
                // Visibility follows whether the group has any messages at all, not whether any
                // matched, so a keyword with no hits shows an empty list instead of the empty
                // view.
                binding.emptyView.setVisibility(allMessages != null && allMessages.size() > 0 ? View.GONE : View.VISIBLE);
                binding.rvMessage.setVisibility(allMessages != null && allMessages.size() > 0 ? View.VISIBLE : View.GONE);
                messageAdapter.setKeyword(keyWord);
                // Clearing before appending keeps results from the previous keystroke out: typing
                // "ab" after "a" drops the "a"-only matches.
                messageAdapter.clearItems();

                if (allMessages != null && allMessages.size() > 0) {

                    for (Message message : allMessages) {
                        // Only text-type messages are checked, and contains is case-sensitive, so
                        // the keyword "Hi" does not match "hi there".
                        if (message.getContentType() == ContentType.text && ((TextContent) message.getContent()).getText().contains(keyWord)) {
                            messageAdapter.appendItem(message);
                        }
                    }
                }
            }
        }
    }
}
