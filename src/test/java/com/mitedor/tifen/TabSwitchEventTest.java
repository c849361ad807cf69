/*
 * Checks that tapping a list entry in LearningBeanStrategyActivity changes MainActivity's current
 * page and closes the strategy screen. The two activities are built separately, and no intent
 * passes between them. Because main is held in a local, the test reads its ViewPager directly
 * afterwards to see the effect.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.activity.learning.LearningBeanStrategyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabSwitchEventTest {

    @Test
    public void strategyItemSwitchesMainTabAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test moves to tab 3 first, so the later return to 0 shows a real change rather than
        // the default page.
        main.binding.tabLayout.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.binding.viewPager.getCurrentItem());

        ActivityController<LearningBeanStrategyActivity> strategy =
                Robolectric.buildActivity(LearningBeanStrategyActivity.class).setup();
        // the third way to earn beans sends the user to the home tab
        RecyclerView list = strategy.get().binding.recyclerView;
        list.scrollToPosition(3); // the header image comes first
        ShadowLooper.idleMainLooper();
        // findViewByPosition returns null for an item that has no layout. The scroll and looper
        // idle above give row 3 a view.
        View item = list.getLayoutManager().findViewByPosition(3);
        item.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        // One tap both switches MainActivity's page and finishes the strategy screen.
        assertTrue(strategy.get().isFinishing());
    }
}
