/*
 * Registration screen. The send-code button passes the phone number to the presenter, and
 * startCountDown then runs a 60-second timer on that button, ticking every second. The register
 * button requires the agreement checkbox, then passes phone, password and code to the presenter.
 * onRegisterSuccess waits 1.5 seconds, sets register_success, stores the phone as user_name, puts
 * the password in the static field and goes back, where the login screen fills both in.
 */
package com.mitedor.tifen.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.base.BaseActivity;

import app.ui.binding.ActivityRegisterBinding;
import app.storage.UserSession;
import app.login.RegisterPresenter;
import app.util.SmsCountDownTimer;
import app.mvp.view.RegisterView;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterView>
		implements RegisterView {

	public ActivityRegisterBinding binding;

	public SmsCountDownTimer countDownTimer;

	//注册成功的密码只在内存中交给登录页填充，不写入存储
	public static String registeredPassword;

	@Override
	public RegisterPresenter createPresenter() {
		return new RegisterPresenter(this);
	}

	@Override
	public View getContentView() {
		binding = ActivityRegisterBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setStatusBarColor(false, true);
		addDebouncingViews(
				binding.sendCodeButton,
				binding.agreementLink,
				binding.phoneInput,
				binding.codeInput,
				binding.passwordInput,
				binding.registerButton
		);
		//页面退出逻辑
		binding.backButton.setOnClickListener((view -> onBackPressed()));

	}

	/**
	 * 开始验证码倒计时
	 */
	@Override
	public void startCountDown() {
		// Created lazily, and the same timer instance is reused for every later send.
		if (countDownTimer == null) {
			countDownTimer = new SmsCountDownTimer(binding.sendCodeButton, 60000L, 1000L);
		}
		countDownTimer.start();
	}

	@Override
	public void onClickView(View v) {
		if (v.getId() == R.id.sendCodeButton) {
			mPresenter.sendVerificationCode(binding.phoneInput.getText().toString());
		} else if (v.getId() == R.id.registerButton) {
			// Returns before calling the presenter, so no request is sent without agreement.
			if (!binding.agreeCheckBox.isChecked()) {
				ToastUtils.showShort("请阅读并同意用户协议~！");
				return;
			}
			mPresenter.register(binding.phoneInput.getText().toString(),
					binding.passwordInput.getText().toString(), binding.codeInput.getText().toString());
		} else if (v.getId() == R.id.agreementLink) {
			//用户协议
			X5WebViewActivity.open("https://wapi.app.example/protocol/agreement");
		}
	}

	@Override
	public void onRegisterSuccess(String phone, String password) {
		ToastUtils.showShort("注册成功");
		// Posted on the main looper after 1500 ms, so the toast is visible before leaving. The
		// flag is set inside the delay, just before going back.
		new Handler(getMainLooper()).postDelayed(() -> {
			UserSession.getStore("register_success").put("register_success", true);
			UserSession.getStore("user_name").put("user_name", phone);
			registeredPassword = password;
			onBackPressed();
		}, 1500);
	}
}
