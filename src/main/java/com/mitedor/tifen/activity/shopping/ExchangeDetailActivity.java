/*
 * Shows one exchange order. initView takes the order id from the intent, initData asks
 * ExchangeDetailPresenter for that order, and showDetail fills the views from the returned bean.
 * Express code, express name and remark are written only when non-empty, and their rows are hidden
 * otherwise. The state code chooses the status label and its colour.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.intrgral.ExchangeDetailBean;

import com.blankj.utilcode.util.StringUtils;
import app.ui.binding.ActivityExchangeDetailBinding;
import app.shop.presenter.ExchangeDetailPresenter;
import app.mvp.view.ExchangeDetailView;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;

/**
 * 兑换详情
 */

public class ExchangeDetailActivity extends BaseActivity<ExchangeDetailPresenter, ExchangeDetailView> implements ExchangeDetailView {

    public ActivityExchangeDetailBinding binding;
    /**
     * Order id read from the "id" extra in initView and passed unchanged to loadExchangeDetail.
     */
    public String id;

    @Override
    public View getContentView() {
        binding = ActivityExchangeDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public ExchangeDetailPresenter createPresenter() {
        return new ExchangeDetailPresenter(this);
    }

    @Override
    public void initData() {
        mPresenter.loadExchangeDetail(id);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        if (getIntent() != null) {
            id = getIntent().getExtras().getString("id");
        }
        binding.headLayout.textTitle.setText("兑换详情");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void showDetail(ExchangeDetailBean.DataBean bean) {
        binding.textName.setText(bean.getItem_name());
        binding.textIntegral.setText(bean.getPrice());
        binding.textDate.setText(bean.getCreate_time());
        if (!StringUtils.isEmpty(bean.getExpress_code())) {
            binding.textOrderNumber.setText(bean.getExpress_code());
        }
        if (!StringUtils.isEmpty(bean.getRemark())) {
            binding.textRemark.setText(bean.getRemark());
        }
        if (!StringUtils.isEmpty(bean.getExpress_name())) {
            binding.textMethod.setText(bean.getExpress_name());
        }
        // States "3" and "2" each get their own label and colour. Every other value, including
        // unknown ones, falls through to the third label.
        if (bean.getState().equals("3")) {
            binding.textStatus.setText("待发货");
            binding.textStatus.setTextColor(getResources().getColor(R.color.color_ffc43d));
        } else if (bean.getState().equals("2")) {
            binding.textStatus.setText("已取消");
            binding.textStatus.setTextColor(getResources().getColor(R.color.color_eb5857));
        } else {
            binding.textStatus.setText("已发货");
            binding.textStatus.setTextColor(getResources().getColor(R.color.color_007bff));
        }
        Glide.with(this).load(bean.getImage_url()).into(binding.imageUrl);
        // The express rows hide a group and its separate view together, using the same emptiness
        // test as above. The remark toggles only its group.
        binding.groupOrderNumber.setVisibility(!StringUtils.isEmpty(bean.getExpress_code()) ? View.VISIBLE : View.GONE);
        binding.viewOrderNumber.setVisibility(!StringUtils.isEmpty(bean.getExpress_code()) ? View.VISIBLE : View.GONE);
        binding.groupMethod.setVisibility(!StringUtils.isEmpty(bean.getExpress_name()) ? View.VISIBLE : View.GONE);
        binding.viewMethod.setVisibility(!StringUtils.isEmpty(bean.getExpress_name()) ? View.VISIBLE : View.GONE);
        binding.groupRemark.setVisibility(StringUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Puts the id under "id", the key initView reads.
     */
    public static void start(String id){
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, ExchangeDetailActivity.class);
    }
}
