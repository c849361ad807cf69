/*
 * Lists the user's authorization reports. initData asks the presenter to load them once, and
 * showAuthReports passes the returned list to the adapter. That adapter must already have been
 * created in initView, where the list also gets its empty view.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.AuthReportBean;

import app.ui.adapter.AuthReportAdapter;
import app.mvp.view.AuthReportView;
import app.ui.binding.MyPermissionBinding;
import app.presenter.AuthReportPresenter;

import java.util.List;

public class MyPermissionActivity extends BaseActivity<AuthReportPresenter, AuthReportView> implements AuthReportView {
    public MyPermissionBinding binding;
    public AuthReportAdapter adapter;
    public LinearLayout emptyView;
    @Override
    public void showAuthReports(List<AuthReportBean.DataBean> data) {
        // Items are appended rather than replaced, so each call adds its list after the rows
        // already shown.
        adapter.appendItems(data);
    }

    @Override
    public View getContentView() {
        binding = MyPermissionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        mPresenter.loadAuthReport();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        emptyView = findViewById(2131296846);

        binding.titleBar.title.setText("我的权限");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        adapter = new AuthReportAdapter();
        binding.list.setAdapter(adapter);
        // emptyView is shown in place of the list while the adapter holds no reports.
        binding.list.setEmptyView(emptyView);
    }

    @Override
    public AuthReportPresenter createPresenter() {
        return new AuthReportPresenter(this);
    }
}
