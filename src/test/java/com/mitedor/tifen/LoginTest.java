/*
 * Tests the login screen against the stub accounts. A valid login stores the session and the
 * remembered password; blank or wrong input is refused. open() first marks the privacy prompt as
 * accepted and clears the saved credentials, so every screen starts from the same prefs.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ApiTestBase {

    private LoginActivity open() {
        // The true commit flag writes synchronously, so the activity sees the value when it is
        // created.
        SPUtils.getInstance("private").put("private", true, true);
        SPUtils.getInstance("memberpwd").clear(true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void rightPasswordStoresSessionOpensHomeAndIsRemembered() throws Exception {
        LoginActivity login = open();
        login.binding.usernameInput.setText("student1");
        login.binding.passwordInput.setText("123456");
        login.binding.rememberPasswordCheckBox.setChecked(true);
        click(login.binding.loginButton);
        // Login answers asynchronously; a non-empty token marks that the answer has been stored.
        waitFor(() -> !SPUtils.getInstance("user").getString("token").isEmpty());
        assertEquals("1001", SPUtils.getInstance("user").getString("user_id"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A fresh screen fills both fields from the saved credentials because remember was
        // checked.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("student1", next.binding.usernameInput.getText().toString());
        assertEquals("123456", next.binding.passwordInput.getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() throws Exception {
        LoginActivity login = open();
        click(login.binding.loginButton);
        // The username is checked before the password, so the first refusal is about the username.
        waitForToast("请输入用户名");
        login.binding.usernameInput.setText("student1");
        click(login.binding.loginButton);
        waitForToast("请输入密码");
        assertFalse(LoadingHelper.getInstance().isShowing()); // no request was started
        login.binding.passwordInput.setText("wrong");
        click(login.binding.loginButton);
        waitForToast("用户名或密码错误");
        // A refused login leaves the token empty.
        assertEquals("", SPUtils.getInstance("user").getString("token"));
    }
}
