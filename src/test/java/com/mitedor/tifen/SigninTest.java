/*
 * Checks the daily sign-in screen against the api's seeded history, reaching it either through the
 * bean strategy list or by building it directly. The history gives seven day slots, a three-day
 * run already signed, and a ranking. Tapping the sign image claims the day, shows a popup with the
 * bonus and the streak, adds credits to the user and records one ledger entry. A second tap on the
 * same day is refused, and credits are unchanged.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.activity.learning.LearningBeanStrategyActivity;
import com.mitedor.tifen.activity.learning.LearningDetailedActivity;
import com.mitedor.tifen.activity.learning.SigninActivity;
import com.mitedor.tifen.popup.SigninPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SigninTest extends ApiTestBase {

    /** Opens the n-th way to earn beans on the strategy screen (the header image comes first). */
    static Intent strategyItem(int n) {
        RecyclerView list = Robolectric.buildActivity(LearningBeanStrategyActivity.class).setup().get().binding.recyclerView;
        list.scrollToPosition(n + 1);
        ShadowLooper.idleMainLooper();
        click(list.getLayoutManager().findViewByPosition(n + 1));
        return nextStarted();
    }

    @Test
    public void tapClaimsTodaysBonusWhichTheLedgerLists() throws Exception {
        signIn("student1");
        Intent open = strategyItem(1);
        assertEquals(SigninActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SigninActivity> controller = Robolectric.buildActivity(SigninActivity.class, open).setup();
        SigninActivity screen = controller.get();
        // The week strip fills after setup; seven slots mean the sign data has arrived.
        waitFor(() -> screen.signAdapter.getCount() == 7);
        assertEquals(3, screen.signAdapter.signedDays); // signed the last three days
        // The total of 5 days and the current run of 3 are separate counts.
        assertEquals("累计签到5天", screen.binding.signDaysText.getText().toString());
        assertEquals("今日全国第2人签到", screen.binding.rankText.getText().toString());
        assertEquals("王芳", screen.rankingAdapter.items.get(0).getName());

        click(screen.binding.signImage);
        waitFor(() -> popup(screen, SigninPopup.class) != null);
        SigninPopup popup = popup(screen, SigninPopup.class);
        // The fourth day in a row earns 10, and signedDays goes from 3 to 4.
        assertEquals("10", popup.titleView.getText().toString()); // fourth day in a row
        assertEquals("连续4天", popup.contentView.getText().toString());
        assertEquals(4, screen.signAdapter.signedDays);
        // The user now has 310 credits, and the ledger below shows the same total with one +10
        // entry.
        assertEquals(310, api.user("student1").get("credits").getAsInt());
        controller.pause().stop().restart().start().resume(); // back to the screen: still one row for the user
        waitFor(() -> screen.binding.rankText.getText().toString().equals("今日全国第3人签到"));
        // After returning, the ranking text moves to third, and the header count staying at 1
        // shows the user's row was not added twice.
        assertEquals(1, screen.binding.rankRecycler.getHeaderViewsCount());

        LearningDetailedActivity ledger = Robolectric.buildActivity(LearningDetailedActivity.class).setup().get();
        // The ledger lists only today's claim.
        waitFor(() -> ledger.adapter.getItemCount() == 1);
        assertEquals("310", ledger.binding.tvCreditsNum.getText().toString());
        assertEquals("每日签到", ledger.adapter.items.get(0).getName());
        assertEquals("+10", ledger.adapter.items.get(0).getCredits_num());
    }

    @Test
    public void secondClaimOnTheSameDayIsRefused() throws Exception {
        signIn("student1");
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        waitFor(() -> screen.signAdapter.getCount() == 7);
        click(screen.binding.signImage);
        waitFor(() -> popup(screen, SigninPopup.class) != null);
        // The second tap comes after the popup has shown and is refused, leaving credits at 310.
        click(screen.binding.signImage);
        waitForToast("今天已经签到过了");
        assertEquals(310, api.user("student1").get("credits").getAsInt());
    }
}
