package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ApiTestBase {

    private LoginActivity open() {
        SPUtils.getInstance("private").put("private", true, true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void rightPasswordStoresSessionAndOpensHome() throws Exception {
        LoginActivity login = open();
        login.binding.usernameInput.setText("student1");
        login.binding.passwordInput.setText("123456");
        login.binding.loginButton.performClick();
        waitFor(() -> !SPUtils.getInstance("user").getString("token").isEmpty());
        assertEquals("1001", SPUtils.getInstance("user").getString("user_id"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = open();
        login.binding.usernameInput.setText("student1");
        login.binding.passwordInput.setText("wrong");
        login.binding.loginButton.performClick();
        waitForToast("用户名或密码错误");
        assertEquals("", SPUtils.getInstance("user").getString("token"));
    }
}
