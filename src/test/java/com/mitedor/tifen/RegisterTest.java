/*
 * Covers sign-up reached from the login screen. Sending a code disables the button and starts a
 * countdown, and registering with the code the api recorded creates the user. The login screen,
 * stopped underneath and then resumed, comes back with the phone and password filled in, while no
 * shared-preferences file holds the password. The second test walks the form's checks in the order
 * the screen applies them, each one blocking the request until it passes, and ends with a wrong
 * code that creates no user.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.activity.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.ui.dialog.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ApiTestBase {

    /**
     * Kept so the login screen can be stopped while register is on top, and later restarted to
     * read what it received.
     */
    private ActivityController<LoginActivity> login;

    /** Opens the register screen from the login screen's button; the login screen stays below. */
    private RegisterActivity openFromLogin() {
        // Written with commit set (the third argument) before the login screen is built, so the
        // value is already stored when the screen is created.
        SPUtils.getInstance("private").put("private", true, true);
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().binding.registerButton.performClick();
        // Pausing and stopping puts login in the background as a real launch would, so the later
        // restart exercises its return path.
        login.pause().stop();
        return Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void registerWithTheSentCodeThenLoginIsFilledIn() throws Exception {
        RegisterActivity screen = openFromLogin();
        screen.binding.phoneInput.setText("13900000009");
        click(screen.binding.sendCodeButton);
        // A disabled button shows the code request was accepted, and its text then carries the
        // seconds-left suffix of the countdown.
        waitFor(() -> !screen.binding.sendCodeButton.isEnabled());
        assertTrue(screen.binding.sendCodeButton.getText().toString().endsWith("秒后重新获取"));

        // Reads the code the api recorded for this phone instead of hard-coding one.
        screen.binding.codeInput.setText(api.sentCodes.get("13900000009"));
        screen.binding.passwordInput.setText("pass99");
        screen.binding.agreeCheckBox.setChecked(true);
        click(screen.binding.registerButton);
        waitForToast("注册成功");
        waitFor(screen::isFinishing);
        assertEquals("pass99", api.user("13900000009").get("pwd").getAsString());
        // the password is handed to the login screen, not kept in any stored preference
        File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
        for (String file : prefs.list()) {
            String name = file.substring(0, file.length() - ".xml".length());
            assertFalse(name, SPUtils.getInstance(name).getAll().containsValue("pass99"));
        }

        // Restart, start and resume bring login back to the front, where it must show the values
        // register handed to it.
        login.restart().start().resume();
        assertEquals("13900000009", login.get().binding.usernameInput.getText().toString());
        assertEquals("pass99", login.get().binding.passwordInput.getText().toString());
    }

    @Test
    public void badInputIsRefusedWithItsMessage() throws Exception {
        RegisterActivity screen = openFromLogin();
        // An empty phone and then a five-digit one are both refused, so no code is recorded and
        // the button stays enabled.
        click(screen.binding.sendCodeButton);
        waitForToast("请输入手机号码");
        screen.binding.phoneInput.setText("12345");
        click(screen.binding.sendCodeButton);
        waitForToast("手机号码格式不正确");
        assertTrue(api.sentCodes.isEmpty());
        assertTrue(screen.binding.sendCodeButton.isEnabled());

        screen.binding.phoneInput.setText("13900000009");
        // With a valid phone, the checks run in order (agreement, password, code), and each
        // refusal's toast names the next missing field.
        click(screen.binding.registerButton);
        waitForToast("请阅读并同意用户协议~！");
        screen.binding.agreeCheckBox.setChecked(true);
        click(screen.binding.registerButton);
        waitForToast("请输入密码");
        screen.binding.passwordInput.setText("pass99");
        click(screen.binding.registerButton);
        waitForToast("请输入验证码");
        assertFalse(LoadingHelper.getInstance().isShowing()); // no request was started
        // A code that matches nothing is refused; no user exists for the phone afterwards, and the
        // screen stays open.
        screen.binding.codeInput.setText("000000");
        click(screen.binding.registerButton);
        waitForToast("验证码错误");
        assertEquals(null, api.user("13900000009"));
        assertFalse(screen.isFinishing());
    }
}
