/*
 * Checks the main screen's tab bar against its view pager, without the API base. There are four
 * pages and the first is a HomeFragment. A tap on the third tab moves the pager there and resumes
 * that page.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.course.home.GrowUpFragment;
import app.course.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabTest {

    @Test
    public void tabClickSwitchesPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs posted work, so the pager and its fragments exist before they are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.fragments.size());
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(0) instanceof HomeFragment);

        ViewGroup tabs = activity.binding.tabLayout;
        tabs.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.fragments.get(2) instanceof GrowUpFragment);
        // isResumed shows that the selected page was brought to the resumed state, not only
        // created.
        assertTrue(activity.fragments.get(2).isResumed());
    }
}
