/*
 * Mall home screen. initView sets up the two-column grid and the header click targets, initData
 * asks MallHomePresenter for the mall, and showMall fills the banner, balance and grid from the
 * result. Header taps open the instructions, address, record and "more" screens.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.MallBean;

import app.ui.adapter3.MallAdapter;
import app.ui.binding.ActivityIntegralMallBinding;
import app.shop.presenter.MallHomePresenter;
import app.main.core.util.DisplayUtils;
import app.mvp.view.MallHomeView;
import app.main.core.widget.GridSpacingItemDecoration;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;

/**
 * 学习豆兑换商城
 */

public class IntegralMallActivity extends BaseActivity<MallHomePresenter, MallHomeView> implements MallHomeView {

    public ActivityIntegralMallBinding binding;
    public MallAdapter adapter;
    /**
     * Empty-state layout found by id rather than through the binding. It is shown only when the
     * hot list is empty.
     */
    public LinearLayout emptyView;

    @Override
    public View getContentView() {
        binding = ActivityIntegralMallBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public MallHomePresenter createPresenter() {
        return new MallHomePresenter(this);
    }

    @Override
    public void initData() {
        mPresenter.loadMall();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        emptyView = findViewById(R.id.layout_empty);
        addDebouncingViews(binding.headLayout.imageRight, binding.headerLayout.textAddress, binding.headerLayout.layoutTitle, binding.headerLayout.textMore);
        binding.headLayout.textTitle.setText("学习豆兑换商城");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
        binding.headLayout.imageRight.setImageResource(R.drawable.ic_question);
        binding.headLayout.imageRight.setVisibility(View.VISIBLE);

        adapter = new MallAdapter();
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new GridLayoutManager(IntegralMallActivity.this, 2));
        // The spacing between grid items is 15 dp, converted to pixels for this screen's density.
        binding.rvList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(IntegralMallActivity.this, 15), false));
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.image_right: // 兑换说明
                ActivityUtils.startActivity(ExchangeInstructionsActivity.class);
                break;
            case R.id.text_address: // 收货地址管理
                ActivityUtils.startActivity(ReceivingAddressActivity.class);
                break;
            case R.id.layout_title: // 查看兑换记录
                ActivityUtils.startActivity(MallExchangeRecordActivity.class);
                break;
            case R.id.text_more: // 查看更多
                ActivityUtils.startActivity(MallMoreActivity.class);
                break;
            default:
        }
    }

    @Override
    public void showMall(MallBean.DataBean data) {
        Glide.with(this).load(data.getBanner()).into(binding.headerLayout.imageBanner);
        binding.headerLayout.textIntegral.setText(data.getCredits_balance());
        // Items are appended rather than replaced, so a second call to showMall adds the hot list
        // again after the first.
        adapter.appendItems(data.getHot());
        // The empty state depends only on the hot list size: zero items shows it, and any item
        // hides it.
        emptyView.setVisibility(data.getHot().size() > 0 ? View.GONE : View.VISIBLE);
    }
}
