/*
 * Checks where SplashActivity sends the user, depending on what the "user" SPUtils store holds.
 * routeWith empties the store, optionally writes a session, builds the splash screen and advances
 * the main looper's clock. It then returns the class of the first activity the splash started.
 * Each call clears the store first, so the three cases in routesBySession do not depend on one
 * another.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private String routeWith(String token, String plateId) {
        SPUtils store = SPUtils.getInstance("user");
        // The true flag makes SPUtils commit synchronously, so the splash screen built below
        // already reads the new values.
        store.clear(true);
        // With a null token only the clear happens, and plateId is ignored; plate_id is written
        // only together with a token.
        if (token != null) {
            store.put("token", token, true);
            store.put("user_id", "7", true);
            store.put("member_id", "70", true);
            store.put("plate_id", plateId, true);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // peekNextStartedActivity does not consume the queue. This line proves that nothing has
        // been started by 1400 ms.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // This consumes the intent, so the next call sees only its own splash. If nothing started
        // by 1600 ms, next is null and the following line fails the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void routesBySession() {
        // No token goes to LoginActivity. A token with plate_id "0" goes to
        // LearningSectionActivity, and plate_id "3" goes to MainActivity.
        assertEquals(LoginActivity.class.getName(), routeWith(null, null));
        assertEquals(LearningSectionActivity.class.getName(), routeWith("t1", "0"));
        assertEquals(MainActivity.class.getName(), routeWith("t1", "3"));
    }
}
