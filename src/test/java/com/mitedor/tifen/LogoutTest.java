/*
 * Checks logout from the settings screen. Confirming the dialog clears the token and starts login.
 * It also finishes both the settings screen and the main screen built before it. withText finds
 * the dialog's confirm button by its label in the settings window.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ApiTestBase {

    @Test
    public void confirmClearsSessionAndOpensLogin() throws Exception {
        signIn("student1");
        // Main is built first so the test can check that logout also finishes a screen that sits
        // behind settings.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.binding.layoutExit.performClick();
        withText(setting.getWindow().getDecorView(), "确定").performClick();

        assertEquals("", SPUtils.getInstance("user").getString("token"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, or null if none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
