/*
 * Binds a phone number to the account, or unbinds it, depending on the "phone_bind" extra. A value
 * of 1 means the account is currently bound, so the screen unbinds; any other integer means it
 * binds. The send-code button asks the presenter for a code, and onCodeSent starts the countdown
 * shown on that button. Confirm submits the phone, the code and the target state. onSubmitSuccess
 * then stores the new "phone_no" and "phone_bind" in the user store and closes the screen after
 * 1500 ms.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.storage.UserSession;
import app.mvp.view.ControlView;
import app.ui.binding.PhoneBindBinding;
import app.presenter.PhoneBindPresenter;
import app.util.SmsCountDownTimer;

public class PhoneBindActivity extends BaseActivity<PhoneBindPresenter, ControlView> implements ControlView {
    public PhoneBindBinding binding;
    public String phoneBind;
    public SmsCountDownTimer countDownTimer;

    @Override
    public void onSubmitSuccess() {
        // Example: phoneBind "1" clears phone_no and stores "0"; phoneBind "0" stores the typed
        // number and "1".
        if (Integer.parseInt(phoneBind) == 1) {
            UserSession.getUserStore().put("phone_no", "");
            UserSession.getUserStore().put("phone_bind", String.valueOf(0));
            ToastUtils.showShort("解除绑定");
        } else {
            UserSession.getUserStore().put("phone_no", binding.phoneInput.getText().toString());
            UserSession.getUserStore().put("phone_bind", String.valueOf(1));
            ToastUtils.showShort("绑定成功");
        }
        // Posting on the main looper keeps the finish on the UI thread, whichever thread this
        // callback runs on.
        new Handler(getMainLooper()).postDelayed(() -> ActivityUtils.finishActivity(this),1500);
    }

    @Override
    public View getContentView() {
        binding = PhoneBindBinding.inflate(getLayoutInflater());
        return binding.getRoot();

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            phoneBind = getIntent().getStringExtra("phone_bind");
        }
        // "phone_bind" must hold an integer string; if it is absent, parseInt(null) throws
        // NumberFormatException here.
        if (Integer.parseInt(phoneBind) == 1) {
            binding.titleBar.title.setText("解除绑定");
            SpanUtils msg = SpanUtils.with(binding.tip);
            msg.append("解除绑定后将无法通过手机号进行登录，只能通过账号方式登录，您的账号为：");
            msg.append(UserSession.getUserStore().getString("member_id"));
            msg.create();
            binding.tip.setVisibility(View.VISIBLE);
            binding.phoneInput.setText(UserSession.getUserStore().getString("phone_no"));

        } else {
            binding.titleBar.title.setText("绑定手机");
            binding.tip.setVisibility(View.INVISIBLE);

        }
        setStatusBarColor(2131099697);
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        binding.sendCode.setOnClickListener(v -> {
            mPresenter.sendVerificationCode(binding.phoneInput.getText().toString());
        });
        binding.confirm.setOnClickListener(v -> {
            // The third argument is the target state, the opposite of the current one: a current
            // "1" sends "0", anything else sends "1".
            mPresenter.bindPhone(binding.phoneInput.getText().toString(), binding.codeInput.getText().toString(), Integer.parseInt(phoneBind) == 1 ? "0" : "1", 0);
        });

    }

    @Override
    public void onCodeSent() {
        if (countDownTimer == null) {
            // Created once and reused: 60 000 ms total with a 1000 ms tick, which is 60 ticks.
            // Each onCodeSent restarts it.
            countDownTimer = new SmsCountDownTimer(binding.sendCode, 60 * 1000, 1000);
        }
        countDownTimer.start();

    }

    @Override
    public PhoneBindPresenter createPresenter() {
        return new PhoneBindPresenter(this);
    }

    @Override
    public void initData() {

    }
}
