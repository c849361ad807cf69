package com.mitedor.tifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ExchangeBean;

import java.io.Serializable;

import app.mvp.view.ExchangeView;
import app.presenter.ExchangePresenter;

/**
 * Enter a service card code. A valid code opens ExchangeServiceActivity with the extras "code"
 * and "data"; that screen finishes this one after a successful exchange.
 */
public class ExchangeActivity extends BaseActivity<ExchangePresenter, ExchangeView> implements ExchangeView {

    public String code;
    public EditText codeInput;
    public TextView errorText;

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_exchange, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        ((TextView) findViewById(R.id.page_title)).setText("兑换");
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        codeInput = findViewById(R.id.exchange_code);
        errorText = findViewById(R.id.exchange_error);
        addDebouncingViews(findViewById(R.id.exchange_confirm));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickView(View v) {
        errorText.setText("");
        code = codeInput.getText().toString().trim();
        mPresenter.exchange(code);
    }

    @Override
    public void showExchange(ExchangeBean.DataBean data) {
        Intent intent = new Intent(this, ExchangeServiceActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("data", (Serializable) data);
        startActivity(intent);
    }

    @Override
    public void showExchangeError(String errorMsg) {
        errorText.setText(errorMsg);
    }

    @Override
    public ExchangePresenter createPresenter() {
        return new ExchangePresenter(this);
    }
}
