/*
 * Lists the card exchange history. initView wires an adapter to a vertical RecyclerView, and
 * initData asks the presenter for the records. showExchangeRecords adds the records and decides
 * whether the empty view shows.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ExchangeRecordBean;

import java.util.List;

import app.mvp.view.ExchangeRecordView;
import app.presenter.ExchangeRecordPresenter;
import app.ui.adapter3.ExchangeRecordAdapter;
import app.ui.binding.ActivityExchangeRecordBinding;

/**
 * Card exchange history: per record the stage and subjects, the card code and the time.
 */
public class ExchangeRecordActivity extends BaseActivity<ExchangeRecordPresenter, ExchangeRecordView> implements ExchangeRecordView {

    public ActivityExchangeRecordBinding binding;
    public ExchangeRecordAdapter adapter;

    @Override
    public View getContentView() {
        binding = ActivityExchangeRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.tvTitle.setText("兑换记录");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        // The adapter starts empty; rows arrive only through showExchangeRecords.
        adapter = new ExchangeRecordAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        mPresenter.loadExchangeRecords();
    }

    @Override
    public void showExchangeRecords(List<ExchangeRecordBean.DataBean> dataBeen) {
        adapter.appendItems(dataBeen);
        // An answer with no records shows the empty view; any records hide it.
        binding.emptyView.getRoot().setVisibility(dataBeen.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public ExchangeRecordPresenter createPresenter() {
        return new ExchangeRecordPresenter(this);
    }
}
