package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ExchangeRecordBean;

import java.util.ArrayList;
import java.util.List;

import app.mvp.view.ExchangeRecordView;
import app.presenter.ExchangeRecordPresenter;

/**
 * Card exchange history: service name and time per record.
 */
public class ExchangeRecordActivity extends BaseActivity<ExchangeRecordPresenter, ExchangeRecordView> implements ExchangeRecordView {

    public ListView listView;

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_list_page, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        ((TextView) findViewById(R.id.page_title)).setText("兑换记录");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        listView = findViewById(R.id.page_list);
        listView.setEmptyView(findViewById(R.id.page_empty));
    }

    @Override
    public void initData() {
        mPresenter.loadExchangeRecords();
    }

    @Override
    public void showExchangeRecords(List<ExchangeRecordBean.DataBean> dataBeen) {
        List<String> rows = new ArrayList<>();
        for (ExchangeRecordBean.DataBean record : dataBeen) {
            rows.add(record.getStage_name() + "\n" + record.getCreate_time());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter(this);
    }
}
