/*
 * Sends a typed service card code to the presenter for checking. The answer is either an error
 * line under the input or the card's data, which is passed on with the code to the next screen.
 * The code is kept in a field between the click and the answer.
 */
package com.mitedor.tifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ExchangeBean;

import java.io.Serializable;

import app.mvp.view.ExchangeView;
import app.presenter.ExchangePresenter;
import app.ui.binding.ActivityExchangeBinding;

/**
 * Enter a service card code. A valid code opens ExchangeServiceActivity with the extras "code"
 * and "data"; that screen finishes this one after a successful exchange.
 */
public class ExchangeActivity extends BaseActivity<ExchangePresenter, ExchangeView> implements ExchangeView {

    /**
     * The trimmed code of the latest attempt, kept so showExchange forwards the same code the
     * server checked.
     */
    public String code;
    public ActivityExchangeBinding binding;

    @Override
    public View getContentView() {
        binding = ActivityExchangeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        binding.titleBar.tvTitle.setText("兑换");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.exchangeConfirm);
    }

    /**
     * Nothing is loaded up front; every request starts from the confirm button.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onClickView(View v) {
        // Clears the message of an earlier attempt before the new request, so an old error never
        // sits beside a new result.
        binding.exchangeError.setText("");
        code = binding.exchangeCode.getText().toString().trim();
        mPresenter.exchange(code);
    }

    @Override
    public void showExchange(ExchangeBean.DataBean data) {
        Intent intent = new Intent(this, ExchangeServiceActivity.class);
        intent.putExtra("code", code);
        // The cast selects the Serializable overload of putExtra, so the bean must implement
        // Serializable for the extra to be written.
        intent.putExtra("data", (Serializable) data);
        startActivity(intent);
    }

    @Override
    public void showExchangeError(String errorMsg) {
        binding.exchangeError.setText(errorMsg);
    }

    @Override
    public ExchangePresenter createPresenter() {
        return new ExchangePresenter(this);
    }
}
