/*
 * Exercises the scan button on the main screen's fourth tab. It replays the scanner activity with
 * a chosen result text and delivers that activity's result back to the main screen. A textbook
 * code for a book set up by buyMath opens IncreaseActivity with the book's subject, grade and
 * edition ids. A null result and an unrecognised address each give their own toast.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mitedor.tifen.activity.IncreaseActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.course.home.MeFragment;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends ApiTestBase {

    /** Taps scan on the 我的 tab; the scanner reads the text (null: nothing readable) and its result comes back. */
    static void scan(MainActivity main, String text) {
        // Switches to the tab on every call, so scan can be called again on the same main screen,
        // as the refusal test does.
        click(main.binding.tabLayout.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        click(((MeFragment) main.fragments.get(3)).binding.scanButton);
        // The scan tap may start permission requests first; these carry no component, so
        // for-result intents are skipped until one names an activity.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null); // permission requests
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        while (nextStarted() != null) ; // the scanner's own start
        // The scanner is built from a copy of the request with result_string set to the text to
        // read, and the code and data it sets are handed to the main screen as if it had returned.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent(request.intent).putExtra("result_string", text)).setup().get();
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanningATextbookCodeOpensThatTextbook() throws Exception {
        // Seeds the api through SubjectTextbookTest.buyMath before signing in.
        SubjectTextbookTest.buyMath(api);
        signIn("student1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scan(main, "https://qr.learning.example/book/303");
        // The next screen is awaited, because it starts only after the main screen has handled the
        // scanned code.
        Intent next = awaitNextStarted();
        assertEquals(IncreaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("subject_id"));
        assertEquals("14", next.getStringExtra("grade_id"));
        assertEquals("2", next.getStringExtra("edition_id"));
    }

    @Test
    public void unreadableCodesAreRefused() throws Exception {
        signIn("student1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scan(main, null);
        waitForToast("解析二维码失败");
        // The same main screen is scanned again, this time with an address that reads but is not
        // recognised.
        scan(main, "https://shop.example.com/item/1");
        waitForToast("无法识别的二维码");
    }
}
