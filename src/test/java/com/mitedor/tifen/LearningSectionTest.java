/*
 * Tests the stage-and-grade picker for a user who has no grade yet. In the first test a choice is
 * saved to the user prefs, to StorageUtils and to the stub user, and then home opens. The second
 * test sends the save to an address where nothing answers and destroys the screen while the save
 * is pending. It collects uncaught exceptions to show that the late failure causes no crash.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import apistub.ApiServer;

import base.main.app.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class LearningSectionTest extends ApiTestBase {

    @Test
    public void choosingStageAndGradeSavesThemAndOpensHome() throws Exception {
        signIn("newbie");
        LearningSectionActivity screen = Robolectric.buildActivity(LearningSectionActivity.class).setup().get();
        // Three stages are listed once the load finishes.
        waitFor(() -> screen.binding.sectionList.getCount() == 3);
        // Position 2 picks the third stage, which fills the grade list; position 1 there picks its
        // second grade.
        screen.binding.sectionList.performItemClick(null, 2, 0);
        screen.binding.childListView.performItemClick(null, 1, 0);
        screen.binding.confirmButton.performClick();

        SPUtils user = SPUtils.getInstance("user");
        // The prefs are written after the server answers, so the test waits on plate_id instead of
        // reading it at once.
        waitFor(() -> user.getString("plate_id").equals("3"));
        assertEquals("11", user.getString("grade_id"));
        assertEquals("高中", user.getString("plate_name"));
        // StorageUtils holds the value wrapped in a JSON object, unlike the plain string stored in
        // SPUtils.
        assertEquals("{\"value\":\"3\"}", StorageUtils.get("PLATE_ID"));
        assertEquals("11", api.user("newbie").get("grade_id").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatFailsAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn("newbie");
        ActivityController<LearningSectionActivity> controller = Robolectric.buildActivity(LearningSectionActivity.class).setup();
        LearningSectionActivity screen = controller.get();
        waitFor(() -> screen.binding.sectionList.getCount() == 3);
        screen.binding.sectionList.performItemClick(null, 2, 0);
        screen.binding.childListView.performItemClick(null, 1, 0);
        // The address is changed only after both lists have loaded, so only the save request
        // fails.
        System.setProperty(ApiServer.SETTING, "http://127.0.0.1:9"); // nothing answers there
        ArrayList<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e)); // stands in for the process's crash
        try {
            screen.binding.confirmButton.performClick();
            // The screen is destroyed before the failure can arrive, which is the case under test.
            controller.pause().stop().destroy();
            // Fifty rounds of a 20 ms sleep plus a main-looper idle give about a second for the
            // request to fail and for its callback to run on the main thread.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The handler is restored in finally, so later tests keep the runner's handler even if
            // a step throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing the list's toString with "[]" puts any caught exception into the failure
        // message.
        assertEquals("[]", crashes.toString());
    }
}
