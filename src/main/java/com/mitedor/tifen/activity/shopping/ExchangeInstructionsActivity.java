/*
 * Static information screen with no presenter. It only sets the status bar colour and the title
 * bar, whose left button goes back.
 */
package com.mitedor.tifen.activity.shopping;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import app.mvp.base.MvpPresenter;
import app.ui.binding.ActivityExchangeInstructionsBinding;

/**
 * 兑换说明
 */

public class ExchangeInstructionsActivity extends BaseActivity {

    public ActivityExchangeInstructionsBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityExchangeInstructionsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public MvpPresenter createPresenter() {
        // Returning null means no presenter is used, and the screen makes no requests.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        binding.headLayout.textTitle.setText("兑换说明");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
    }
}
