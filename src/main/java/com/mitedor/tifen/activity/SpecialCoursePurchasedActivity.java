/*
 * Shows the user's purchased special courses. initView sets the title and creates the list,
 * initData asks the presenter for purchases, and showPurchased fills the adapter and toggles the
 * empty view.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.course.PurchasedBean;

import app.main.core.adapter.list.PurchasedAdapter;
import app.mvp.view.PurchasedView;
import app.main.core.databinding.ActivitySpecialCoursePurchasedBinding;
import app.presenter.PurchasedPresenter;

import java.util.List;

public class SpecialCoursePurchasedActivity extends BaseActivity<PurchasedPresenter, PurchasedView>
        implements PurchasedView {

    public PurchasedAdapter adapter;
    public ActivitySpecialCoursePurchasedBinding binding;

    @Override
    public PurchasedPresenter createPresenter() {
        return new PurchasedPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivitySpecialCoursePurchasedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // No arguments are passed, so what gets loaded is left to the presenter.
        mPresenter.loadPurchases();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        binding.titleBar.backButton.setOnClickListener((v) -> onBackPressed());
        binding.titleBar.titleText.setText("已购特色课");

        // The adapter is created in initView so it exists by the time showPurchased delivers data.
        adapter = new PurchasedAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showPurchased(List<PurchasedBean.DataBean> list) {
        adapter.setData(list);
        // list.size() is read, so a non-null list is expected. An empty list shows the empty view.
        binding.emptyView.getRoot().setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

}
