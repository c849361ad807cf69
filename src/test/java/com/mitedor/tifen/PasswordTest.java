/*
 * Tests the password screen in two modes. From the login screen's forgot link it resets the
 * password, with type_pwd 2 and the title 忘记密码. From settings it changes the password, with
 * type_pwd 3 and the title 修改密码, and only when a phone is bound. sendCodeAndConfirm is the shared
 * path: request a code, wait for the disabled countdown button, type the code the api recorded for
 * that phone plus the new password, and confirm. The login field keeps the LoginActivity from
 * openFromLogin so the reset test can log in with the new password on the same screen.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.ChangePwdActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ApiTestBase {

    private LoginActivity login;

    /** Opens the password screen from the login screen's forgot link. */
    private ChangePwdActivity openFromLogin() {
        // Storing private=true first keeps the privacy dialog, which LoginActivity shows while the
        // flag is unset, from opening over the login screen.
        SPUtils.getInstance("private").put("private", true, true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.forgotPasswordView.performClick();
        Intent next = nextStarted();
        assertEquals(2, next.getIntExtra("type_pwd", 0));
        return Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
    }

    private void sendCodeAndConfirm(ChangePwdActivity screen, String phone, String pwd) throws Exception {
        click(screen.binding.pwdSendCode);
        // The button turns disabled once the code request has gone through and the countdown has
        // started, so api.sentCodes then holds the code for that phone.
        waitFor(() -> !screen.binding.pwdSendCode.isEnabled());
        assertTrue(screen.binding.pwdSendCode.getText().toString().endsWith("秒后重新获取"));
        screen.binding.pwdCode.setText(api.sentCodes.get(phone));
        screen.binding.pwdNew.setText(pwd);
        click(screen.binding.pwdConfirm);
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        ChangePwdActivity screen = openFromLogin();
        assertEquals("忘记密码", screen.binding.titleBar.tvTitle.getText().toString());
        screen.binding.pwdPhone.setText("13800000001");
        sendCodeAndConfirm(screen, "13800000001", "newpw1");
        waitForToast("密码已重置");
        assertTrue(screen.isFinishing());

        login.binding.usernameInput.setText("student1");
        login.binding.passwordInput.setText("newpw1");
        click(login.binding.loginButton);
        // A non-empty token in the "user" store shows the login with the new password succeeded.
        waitFor(() -> !SPUtils.getInstance("user").getString("token").isEmpty());
    }

    @Test
    public void changePasswordFromSettingsOnlyWithBoundPhone() throws Exception {
        signIn("newbie");
        Robolectric.buildActivity(SettingActivity.class).setup().get().binding.layoutPwd.performClick();
        waitForToast("请先绑定手机！");
        // No Intent was started, so without a bound phone the user stays on the settings screen.
        assertEquals(null, nextStarted());

        signIn("student1");
        Robolectric.buildActivity(SettingActivity.class).setup().get().binding.layoutPwd.performClick();
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra("type_pwd", 0));
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
        assertEquals("修改密码", screen.binding.titleBar.tvTitle.getText().toString());
        // In change mode the phone field is already filled with the signed-in user's number.
        assertEquals("13800000001", screen.binding.pwdPhone.getText().toString());
        sendCodeAndConfirm(screen, "13800000001", "newpw2");
        waitForToast("修改成功");
        assertEquals("newpw2", api.user("student1").get("pwd").getAsString());
    }

    @Test
    public void badInputIsRefusedWithItsMessage() throws Exception {
        ChangePwdActivity screen = openFromLogin();
        click(screen.binding.pwdSendCode);
        waitForToast("请输入手机号码");
        screen.binding.pwdPhone.setText("12345");
        click(screen.binding.pwdSendCode);
        waitForToast("手机号码格式不正确");
        // Neither the empty number nor the malformed one reached the api: no code was recorded.
        assertTrue(api.sentCodes.isEmpty());

        screen.binding.pwdPhone.setText("13800000001");
        click(screen.binding.pwdConfirm);
        waitForToast("请输入验证码");
        assertFalse(LoadingHelper.getInstance().isShowing()); // no request was started
        screen.binding.pwdCode.setText("000000");
        screen.binding.pwdNew.setText("newpw1");
        click(screen.binding.pwdConfirm);
        waitForToast("验证码错误");
        // A wrong code leaves the stored password unchanged and the screen open.
        assertEquals("123456", api.user("student1").get("pwd").getAsString());
        assertFalse(screen.isFinishing());
    }
}
