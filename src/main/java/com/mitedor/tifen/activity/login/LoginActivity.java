/*
 * Login screen. initView restores the remember-password state and saved credentials, then shows
 * the privacy dialog if the user has not yet agreed. initData handles a return from registration:
 * it fills in the phone number from the store and the password from RegisterActivity's static
 * field, then clears both so they are used once. The login button saves or clears the stored
 * credentials according to the checkbox, then calls the presenter. onLoginSuccess saves the
 * session and navigates home. Pressing back twice within two seconds ends the process.
 */
package com.mitedor.tifen.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ChangePwdActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.login.LoginBean;

import app.ui.binding.ActivityLoginBinding;
import app.storage.UserSession;
import app.ui.dialog.PrivacyDialog;
import app.login.LoginPresenter;
import app.mvp.view.LoginView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 认证登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginView> implements LoginView {
	public ActivityLoginBinding binding;
	/**
	 * Starts at 0, so the first back press always shows the toast, because the current time minus
	 * 0 exceeds 2000.
	 */
	public long lastBackPressTime = 0;  //上一次按下返回的时间

	@Override
	public LoginPresenter createPresenter() {
		return new LoginPresenter(this);
	}

	@Override
	public View getContentView() {
		binding = ActivityLoginBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	public void initData() {
		//当从注册页进入时需要自动填充账号密码
		if (UserSession.getStore("register_success").getBoolean("register_success")) {
			String userName = UserSession.getStore("user_name").getString("user_name");
			String password = RegisterActivity.registeredPassword;
			if (!StringUtils.isEmpty(userName)
					&& !StringUtils.isEmpty(password)) {
				binding.usernameInput.setText(userName);
				binding.passwordInput.setText(password);
			}
			// The flag and the static password are reset even when the fields were not filled, so
			// later launches do not refill them.
			UserSession.getStore("register_success").put("register_success", false);
			RegisterActivity.registeredPassword = null;
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		//修改状态栏
		setStatusBarColor(false, true);
		//消除点击抖动
		addDebouncingViews(
				binding.forgotPasswordView,
				binding.loginButton,
				binding.registerButton
		);
		//恢复设置
		binding.rememberPasswordCheckBox.setChecked(UserSession.getStore("memberpwd").getBoolean("memberpwd"));
		// When the box is unchecked, the fields are not filled from the store.
		if (UserSession.getStore("memberpwd").getBoolean("memberpwd")) {
			binding.usernameInput.setText(UserSession.getStore("user_name").getString("user_name"));
			binding.passwordInput.setText(UserSession.getStore("user_pwd").getString("user_pwd"));
		}
		//判断是否同意了隐私协议
		checkPrivacyPolicy();
	}

	@Override
	public void onClickView(View v) {
		if (v.getId() == R.id.loginButton) {
			// Credentials are saved or cleared before the login request, so this happens whether
			// or not the login succeeds.
			if (binding.rememberPasswordCheckBox.isChecked()) {
				UserSession.getStore("user_name").put("user_name", binding.usernameInput.getText().toString());
				UserSession.getStore("user_pwd").put("user_pwd", binding.passwordInput.getText().toString());
			} else {
				UserSession.getStore("user_name").clear();
				UserSession.getStore("user_pwd").clear();
			}
			// Persists the checkbox state, which initView reads on the next launch to restore it.
			UserSession.getStore("memberpwd").put("memberpwd", binding.rememberPasswordCheckBox.isChecked());
			KeyboardUtils.hideSoftInput(this);
			mPresenter.login(binding.usernameInput.getText().toString(), binding.passwordInput.getText().toString());
		} else if (v.getId() == R.id.registerButton) {
			ActivityUtils.startActivity(RegisterActivity.class);
		} else if (v.getId() == R.id.forgotPasswordView) {
			//重置密码
			Bundle bundle = new Bundle();
			// Extra read by the password-change screen.
			bundle.putInt("type_pwd", 2);
			ActivityUtils.startActivity(bundle, ChangePwdActivity.class);
		}
	}

	@Override
	public void onLoginSuccess(LoginBean bean) {
		UserSession.saveLoginInfo(this, bean.getData());
		UserSession.navigateToHome();
		dismissLoadView();
	}


	/**
	 * 检测隐私协议
	 */
	public final void checkPrivacyPolicy() {
		// Shown only while the "private" flag is false. Agreeing sets it to true, so the dialog
		// does not appear again. Cancelling finishes every activity and ends the process.
		if (!UserSession.getStore("private").getBoolean("private")) {
			// Applies AutoSize's density conversion before the dialog is built, so its dimensions
			// use the adapted density.
			AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
			new PrivacyDialog(this, new PrivacyDialog.PrivacyListener() {
				@Override
				public void onAgree() {
					UserSession.getStore("private").put("private", true);
				}

				@Override
				public void onCancel() {
					UserSession.getStore("private").put("private", false);
					ActivityUtils.finishAllActivities();
					finish();
					System.exit(0);
				}
			}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, a press at 10000 ms shows the toast and records the time. A press at
			// 11500 ms is 1500 ms later, within 2000, so it exits. A press at 12500 ms instead
			// would show the toast again. Returning true consumes the event, so default back
			// handling never runs.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtils.showShort("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
