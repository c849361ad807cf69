/*
 * Checks the privacy consent dialog shown by LoginActivity. It opens when the "private" flag is
 * unset, its 《隐私政策》 link starts X5WebViewActivity with the policy URL, and 同意 stores the flag so a
 * later login screen shows no dialog. The class runs without ApiTestBase and only uses its static
 * nextStarted. withText finds a button by its exact text. The second test shows that each button
 * calls its own listener method.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.ui.dialog.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the search
     * text, ignoring case, so the exact equality check keeps "同意" from picking "不同意"; with no
     * exact match an AssertionError is thrown.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no view with text " + text);
    }

    @Test
    public void consentIsAskedOnceAndLinksOpenTheTerms() {
        SPUtils.getInstance("private").clear(true);
        Robolectric.buildActivity(LoginActivity.class).setup();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        Spanned terms = (Spanned) dialog.titleView.getText();
        int at = terms.toString().indexOf("《隐私政策》");
        // Takes the span under the first character of the link text and calls its onClick
        // directly, as a tap on that link would.
        terms.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(dialog.titleView);
        Intent page = ApiTestBase.nextStarted();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wapi.provider.example/protocol/policy", page.getStringExtra("url"));

        withText(dialog.getWindow().getDecorView(), "同意").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getInstance("private").getBoolean("private"));

        // ShadowDialog.reset clears the record of the latest dialog, so the null afterwards proves
        // the second LoginActivity showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachButtonReportsItsOwnChoice() {
        // With the flag set, LoginActivity opens no dialog of its own, and the loop below shows
        // one PrivacyDialog per button with the counting listener.
        SPUtils.getInstance("private").put("private", true, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StringBuilder told = new StringBuilder();
        PrivacyDialog.PrivacyListener listener = new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                told.append("agree ");
            }

            @Override
            public void onCancel() {
                told.append("cancel ");
            }
        };
        for (String button : new String[]{"同意", "不同意"}) {
            PrivacyDialog own = new PrivacyDialog(login, listener);
            own.show();
            withText(own.getWindow().getDecorView(), button).performClick();
        }
        // One dialog per button, in order, so the agree button must call onAgree and the other
        // onCancel.
        assertEquals("agree cancel ", told.toString());
    }
}
