/*
 * Tests binding and unbinding a phone from the settings bind row while signed in as newbie.
 * openFromSettings clicks the row and builds PhoneBindActivity from the started Intent, and the
 * screen's title tells which mode it opened in. sendCodeAndConfirm types the number, requests a
 * code, waits for the countdown, types the code the api recorded for that number and confirms.
 * Each outcome is checked in both the "user" SPUtils store and the api's user record.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.PhoneBindActivity;
import com.mitedor.tifen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest extends ApiTestBase {

    /** Opens the phone screen from the settings' bind row, as the user does. */
    private PhoneBindActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.binding.layoutBind.performClick();
        Intent next = nextStarted();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PhoneBindActivity.class, next).setup().get();
    }

    private void sendCodeAndConfirm(PhoneBindActivity screen, String phone) throws Exception {
        screen.binding.phoneInput.setText(phone);
        screen.binding.sendCode.performClick();
        waitFor(() -> !screen.binding.sendCode.isEnabled());
        assertTrue(screen.binding.sendCode.getText().toString().endsWith("秒后重新获取"));
        screen.binding.codeInput.setText(api.sentCodes.get(phone));
        screen.binding.confirm.performClick();
    }

    @Test
    public void bindThenUnbindPhone() throws Exception {
        signIn("newbie");
        SPUtils user = SPUtils.getInstance("user");
        // newbie starts with no bound phone, so the screen opens in bind mode, titled 绑定手机.
        PhoneBindActivity bind = openFromSettings();
        assertEquals("绑定手机", bind.binding.titleBar.title.getText().toString());
        sendCodeAndConfirm(bind, "13900000002");
        waitForToast("绑定成功");
        assertEquals("13900000002", user.getString("phone_no"));
        assertEquals("1", user.getString("phone_bind"));
        assertEquals("1", api.user("newbie").get("phone_bind").getAsString());
        // Waiting for the bind screen to finish ensures phone_bind "1" is stored before the next
        // openFromSettings, which then opens in unbind mode.
        waitFor(bind::isFinishing);

        PhoneBindActivity unbind = openFromSettings();
        assertEquals("解除绑定", unbind.binding.titleBar.title.getText().toString());
        // Unbinding reuses the number already shown in the phone field, so the code goes to the
        // bound phone.
        sendCodeAndConfirm(unbind, unbind.binding.phoneInput.getText().toString());
        waitForToast("解除绑定");
        // After unbinding, phone_no is empty and phone_bind reads "0" locally, and the api
        // record's phone_no is empty too.
        assertEquals("", user.getString("phone_no"));
        assertEquals("0", user.getString("phone_bind"));
        assertEquals("", api.user("newbie").get("phone_no").getAsString());
    }

    @Test
    public void badInputIsRefusedWithItsMessage() throws Exception {
        signIn("newbie");
        PhoneBindActivity screen = openFromSettings();
        screen.binding.sendCode.performClick();
        waitForToast("请输入手机号码");
        screen.binding.phoneInput.setText("12345");
        screen.binding.sendCode.performClick();
        waitForToast("手机号码格式不正确");
        assertTrue(api.sentCodes.isEmpty());
        // The refused numbers leave the send button enabled, since no countdown ever started.
        assertTrue(screen.binding.sendCode.isEnabled());

        screen.binding.phoneInput.setText("13900000002");
        screen.binding.confirm.performClick();
        waitForToast("请输入验证码");
        screen.binding.codeInput.setText("000000");
        screen.binding.confirm.performClick();
        waitForToast("验证码错误");
        // A wrong code keeps phone_bind at "0" and the screen open.
        assertEquals("0", SPUtils.getInstance("user").getString("phone_bind"));
        assertFalse(screen.isFinishing());
    }
}
