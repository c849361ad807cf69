/*
 * Checks the newbie task list, opened through the first strategy item from
 * SigninTest.strategyItem(0). open asserts that the Intent targets NewbieTaskActivity and waits
 * for the three tasks to load. tapStatus builds a row through the adapter and clicks its status
 * icon. A done but unclaimed task pays out and reloads the list. An undone task with a page opens
 * it in X5WebViewActivity, and one without a page sends the user to MainActivity's home tab.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mitedor.tifen.activity.NewbieTaskActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.popup.SigninPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ui.binding.ItemNewbieTaskBinding;

@RunWith(RobolectricTestRunner.class)
public class NewbieTaskTest extends ApiTestBase {

    private NewbieTaskActivity open() throws InterruptedException {
        Intent open = SigninTest.strategyItem(0);
        assertEquals(NewbieTaskActivity.class.getName(), open.getComponent().getClassName());
        NewbieTaskActivity screen = Robolectric.buildActivity(NewbieTaskActivity.class, open).setup().get();
        waitFor(() -> screen.adapter.getCount() == 3);
        return screen;
    }

    private static void tapStatus(NewbieTaskActivity screen, int row) {
        // getView with a null convertView inflates a fresh row bound to that position's item, so
        // the row can be clicked without the list being laid out or scrolled.
        click(ItemNewbieTaskBinding.bind(screen.adapter.getView(row, null, screen.binding.list)).ivStatus);
    }

    @Test
    public void doneTaskIsClaimedForBeansAndUndoneTaskOpensItsPage() throws Exception {
        signIn("student1");
        NewbieTaskActivity screen = open();
        assertEquals("完成一次阶段测评", screen.adapter.items.get(1).getTitle());
        tapStatus(screen, 1); // done, reward not yet claimed
        waitFor(() -> popup(screen, SigninPopup.class) != null);
        // The popup's title shows the reward, 20, and the credits stored for student1 must read
        // 320 after the claim.
        assertEquals("20", popup(screen, SigninPopup.class).titleView.getText().toString());
        waitFor(() -> screen.adapter.items.get(1).getIs_fetched() == 1); // the list was loaded again
        assertEquals(320, api.user("student1").get("credits").getAsInt());

        tapStatus(screen, 2); // not done: its page opens
        Intent page = nextStarted();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/mistake", page.getStringExtra("url"));
    }

    @Test
    public void undoneTaskWithoutPageSendsTheUserToTheHomeTab() throws Exception {
        signIn("newbie");
        // MainActivity is built and moved to tab 2 first, so the later switch to the home tab
        // shows up as the current item changing to 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tabLayout.getChildAt(2).performClick();
        NewbieTaskActivity screen = open();
        assertEquals(0, screen.adapter.items.get(0).getIs_done()); // never signed in
        tapStatus(screen, 0);
        // Idling the main looper runs the posted tab switch and finish before the checks read
        // them.
        ShadowLooper.idleMainLooper();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        assertTrue(screen.isFinishing());
    }
}
