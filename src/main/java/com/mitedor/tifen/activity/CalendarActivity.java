/*
 * Takes a JPush group id from the extras, builds a millisecond range for one local day, and fills
 * MessageSearchAdapter with the group's locally stored messages created in that range. showDay
 * runs for today from initData and again whenever the CalendarView reports a new date, and each
 * run clears the list first. An empty-state view shows when no message matched.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;

import java.util.Calendar;

import app.mvp.base.MvpPresenter;
import app.ui.adapter3.MessageSearchAdapter;
import app.ui.binding.ActivityCalendarBinding;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Class chat history by date: pick a day to list that day's local messages. Opens on today.
 */
public class CalendarActivity extends BaseActivity {

    public String jpushGid;
    public ActivityCalendarBinding binding;
    public MessageSearchAdapter adapter;

    public static void start(String jpushGid) {
        Bundle bundle = new Bundle();
        bundle.putString("jpush_gid", jpushGid);
        ActivityUtils.startActivity(bundle, CalendarActivity.class);
    }

    @Override
    public View getContentView() {
        binding = ActivityCalendarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        jpushGid = getIntent().getExtras().getString("jpush_gid");
        binding.titleBar.tvTitle.setText("按日期查找");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        adapter = new MessageSearchAdapter();
        binding.calendarMessages.setLayoutManager(new LinearLayoutManager(this));
        binding.calendarMessages.setAdapter(adapter);
        binding.calendarView.setOnDateChangeListener((view, year, month, day) -> showDay(year, month, day));
    }

    @Override
    public void initData() {
        Calendar today = Calendar.getInstance();
        showDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * month is 0-based, as CalendarView reports it.
     */
    public void showDay(int year, int month, int day) {
        Calendar start = Calendar.getInstance();
        // clear() zeroes the time fields, so the range starts at local midnight instead of the
        // current time.
        start.clear();
        start.set(year, month, day);
        long from = start.getTimeInMillis();
        // Adding one calendar day instead of 24 hours keeps the end at the next midnight even
        // across daylight-saving changes, e.g. day 5 0:00 to day 6 0:00.
        start.add(Calendar.DAY_OF_MONTH, 1);
        long to = start.getTimeInMillis();

        adapter.clearItems();
        // A null conversation means the group has no local history, so the list stays empty and
        // the empty view shows.
        Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(jpushGid));
        if (conversation != null) {
            for (Message message : conversation.getAllMessage()) {
                // from is included and to is excluded, so a message at exactly the next midnight
                // belongs to the next day.
                if (message.getCreateTime() >= from && message.getCreateTime() < to) {
                    adapter.appendItem(message);
                }
            }
        }
        binding.calendarEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
