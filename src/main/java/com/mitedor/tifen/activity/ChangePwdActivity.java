/*
 * Reads type_pwd (default 2) to set the title and, for 3, prefills the phone from UserSession. The
 * two debounced buttons go through onClickView to PasswordPresenter, which calls back onCodeSent
 * to start a 60-second countdown on the send button and onSubmitSuccess to show a toast and close.
 * The type is also passed to changePassword.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;

import app.mvp.view.ControlView;
import app.presenter.PasswordPresenter;
import app.storage.UserSession;
import app.ui.binding.ActivityChangePwdBinding;
import app.util.SmsCountDownTimer;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Sets a new password with an SMS code. The int extra "type_pwd" is 2 for a forgotten password
 * (from login) and 3 for a change (from settings, phone prefilled).
 */
public class ChangePwdActivity extends BaseActivity<PasswordPresenter, ControlView> implements ControlView {

    public int typePwd;
    public ActivityChangePwdBinding binding;
    public SmsCountDownTimer countDownTimer;

    @Override
    public View getContentView() {
        binding = ActivityChangePwdBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        // Any value other than 3 is treated as the forgotten-password case in both title and
        // toast.
        typePwd = getIntent().getIntExtra("type_pwd", 2);
        binding.titleBar.tvTitle.setText(typePwd == 3 ? "修改密码" : "忘记密码");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        if (typePwd == 3) {
            binding.pwdPhone.setText(UserSession.getUserStore().getString("phone_no"));
        }
        addDebouncingViews(binding.pwdSendCode, binding.pwdConfirm);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickView(View v) {
        // The phone is trimmed and read for both buttons; the new password is sent untrimmed, so
        // its spaces are kept.
        String phone = binding.pwdPhone.getText().toString().trim();
        if (v.getId() == R.id.pwd_send_code) {
            mPresenter.sendSmsCode(phone);
        } else if (v.getId() == R.id.pwd_confirm) {
            mPresenter.changePassword(phone, binding.pwdCode.getText().toString().trim(), binding.pwdNew.getText().toString(), typePwd);
        }
    }

    /**
     * The password was set.
     */
    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShort(typePwd == 3 ? "修改成功" : "密码已重置");
        finish();
    }

    /**
     * The code was sent: the button counts down 60 s.
     */
    @Override
    public void onCodeSent() {
        // The timer is created on the first sent code and reused later, always bound to the send
        // button.
        if (countDownTimer == null) {
            countDownTimer = new SmsCountDownTimer(binding.pwdSendCode, 60 * 1000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    public PasswordPresenter createPresenter() {
        return new PasswordPresenter(this);
    }
}
