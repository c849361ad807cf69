/*
 * Result screen shown after an exchange, with no presenter. It offers two ways onward: the record
 * link opens the exchange history and the button returns to the mall. Both paths finish this
 * screen afterwards, so back does not lead to it again.
 */
package com.mitedor.tifen.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import app.mvp.base.MvpPresenter;
import app.ui.binding.ActivityExchangeSucceededBinding;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 兑换成功
 */

public class ExchangeSucceededActivity extends BaseActivity {

    public ActivityExchangeSucceededBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityExchangeSucceededBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        binding.headLayout.textTitle.setText("兑换成功");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.textRecord, binding.btnGo);
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.text_record: // 跳转兑换记录
                ActivityUtils.startActivity(MallExchangeRecordActivity.class);
                finish();
                break;
            case R.id.btn_go: // 跳转积分商城
                Intent intent = new Intent(this, IntegralMallActivity.class);
                // CLEAR_TOP brings a mall activity already in the task to the front and closes the
                // screens above it, rather than stacking a second mall on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityUtils.startActivity(intent);
                finish();
                break;
            default:
        }
    }
}
