/*
 * Gives each Robolectric test a freshly started ApiServer, after clearing utilcode's shared state,
 * and stops the server afterwards. Because the server answers on other threads, waitFor alternates
 * short real sleeps with advancing the main looper until a condition holds. The other helpers
 * build on waitFor to await started activities and toasts, or find views by type or exact text,
 * click past the screens' debounce and send raw touches. signIn prepares a logged-in user by
 * writing the session values straight into the "user" store and registering the matching token
 * with the server.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.mitedor.tifen.popup.SpeakAudioPopup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Starts the API stand-in for each test; helpers to wait for its answers on the main looper. */
public abstract class ApiTestBase {
    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        // utilcode keeps the first test's application (activity list, top activity): give it this one
        Utils.init(RuntimeEnvironment.getApplication());
        // utilcode keeps its stores across the tests of a class: start with no session
        SPUtils.getInstance("user").clear(true);
        api = ApiServer.start();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Stores a session for a seeded user, as a login would, under a token the stand-in knows. */
    protected void signIn(String username) {
        // Each listed key must exist on the seeded user: a missing key makes get return null, and
        // getAsString then throws.
        JsonObject u = api.user(username);
        api.sessions.put("token-" + username, u);
        SPUtils store = SPUtils.getInstance("user");
        // The true flag commits synchronously, so the values are stored before the test goes on.
        store.put("token", "token-" + username, true);
        for (String key : new String[]{"user_id", "member_id", "plate_id", "phone_no", "phone_bind"}) {
            store.put(key, u.get(key).getAsString(), true);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms looper time plus a 10 ms real sleep, about 5 seconds of
        // each, before failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Clicks once the screens' 500 ms click debounce has passed. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        v.performClick();
    }

    /** The next activity started, skipping permission requests. */
    protected static Intent nextStarted() {
        Intent next;
        do {
            // Each call takes the intent off the queue; the loop drops intents without a component
            // and returns null when the queue is empty.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Waits for the next activity started, skipping permission requests. */
    protected static Intent awaitNextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array carries the result out of the lambda. Once it is set, the short-circuit stops
        // further polls, which would otherwise take another intent off the queue.
        waitFor(() -> next[0] != null || (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits for the next activity started, checks its type and builds it from that intent. */
    protected static <T extends Activity> T openNext(Class<T> type) throws InterruptedException {
        Intent next = awaitNextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The first view of this type in the tree, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first, checking the root itself first; a view that is not a group ends
        // the loop at once.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The popup of this type shown over the activity, or null. */
    protected static <T extends View> T popup(Activity activity, Class<T> type) {
        // Only popups attached under the content view are found.
        return find(activity.findViewById(android.R.id.content), type);
    }

    /** utilcode's toasts carry their text in a custom view. */
    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts: a matching toast followed by another one does not satisfy
        // the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null
                && text.equals(textIn(ShadowToast.getLatestToast().getView())));
    }

    /** The one view on screen under root that shows exactly this text, or null. */
    protected static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search matches case-insensitive substrings, so the next line keeps only exact,
        // visible matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()) || !v.isShown());
        // No match or several matches give null, which clickText turns into a failure.
        return found.size() == 1 ? found.get(0) : null;
    }

    /** Clicks what shows this text (a popup row, a dialog button): the view or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View v = shown(root, text);
        assertTrue("nothing shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Holds to talk for over a second; the test stands in for the microphone by writing the recording's file. */
    protected static void holdToTalk(SpeakAudioPopup speak) throws Exception {
        touch(speak.touchArea, MotionEvent.ACTION_DOWN);
        // Written after the down touch, at speak.recorder.filePath as it then stands.
        Files.write(new File(speak.recorder.filePath).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Uses both a real sleep and an equal advance of the looper clock, so wall-clock timing
        // and handler timing each pass a second.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(speak.touchArea, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        // Down time and event time are the same, at point (10, 10) with no meta state.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static String textIn(View v) {
        // The first TextView in depth-first order gives the text; the result is null when there is
        // none.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textIn(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
