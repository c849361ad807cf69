/*
 * Launches the app under Robolectric against a local ApiServer and prints what ends up on screen;
 * it asserts nothing. start lets SplashActivity route, then builds whichever activity the splash
 * started, using that same intent. It prints every visible text of the activity's window and of
 * the latest dialog if one is showing. It then draws the window into a bitmap and saves it as a
 * PNG. The server is shared through a static field that the @BeforeClass method fills, so it
 * exists before start runs.
 */
package com.mitedor.tifen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mitedor.tifen.activity.login.SplashActivity;

import apistub.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start command (README): not a test; run with -Dtest=StartApp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static ApiServer api;

    /** Robolectric runs this before it creates the application, whose launch report goes to the stand-in. */
    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiServer.start();
    }

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + api.address());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 1600 ms of virtual time is past the window in which SplashRoutingTest sees the splash
        // start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity front = Robolectric.buildActivity(cls, next).setup().get();
        // Runs whatever the new activity posted to the main looper, so the printed texts reflect
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        printTexts(root);
        // Under Robolectric this returns the most recently created dialog, or null. The isShowing
        // check skips one that has already been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog in front:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Bitmap.createBitmap throws for a width or height of zero, which a window with no layout
        // can report, so each side is at least 1.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to target/start.png; top activity " + ActivityUtils.getTopActivity());
    }

    private static void printTexts(View v) {
        // A view that is invisible or gone is skipped together with all its children. Empty
        // TextViews print nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
