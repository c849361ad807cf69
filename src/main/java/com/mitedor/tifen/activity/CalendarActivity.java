package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import java.util.Calendar;

import app.mvp.base.MvpPresenter;
import app.ui.adapter3.MessageSearchAdapter;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import e.c.a.a.a_2;

/**
 * Class chat history by date: pick a day to list that day's local messages. Opens on today.
 */
public class CalendarActivity extends BaseActivity {

    public String jpushGid;
    public TextView emptyView;
    public MessageSearchAdapter adapter;

    public static void start(String jpushGid) {
        Bundle bundle = new Bundle();
        bundle.putString("jpush_gid", jpushGid);
        a_2.l(bundle, CalendarActivity.class);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_calendar, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        jpushGid = getIntent().getExtras().getString("jpush_gid");
        ((TextView) findViewById(R.id.page_title)).setText("按日期查找");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.calendar_empty);
        adapter = new MessageSearchAdapter();
        RecyclerView recyclerView = findViewById(R.id.calendar_messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        CalendarView calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener((view, year, month, day) -> showDay(year, month, day));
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
        start.clear();
        start.set(year, month, day);
        long from = start.getTimeInMillis();
        start.add(Calendar.DAY_OF_MONTH, 1);
        long to = start.getTimeInMillis();

        adapter.clearItems();
        Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(jpushGid));
        if (conversation != null) {
            for (Message message : conversation.getAllMessage()) {
                if (message.getCreateTime() >= from && message.getCreateTime() < to) {
                    adapter.appendItem(message);
                }
            }
        }
        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
