/*
 * Drives the purchased-courses screen the way a user reaches it: sign in, switch the main screen
 * to its fourth tab, tap the purchased button, then build the screen from the intent that tap
 * started. A user with purchases gets two titled rows and a hidden empty view, and tapping a row
 * starts the course introduction with that course's id. A user with none gets the empty view and
 * no rows.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.SpecialCoursePurchasedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.course.home.MeFragment;

@RunWith(RobolectricTestRunner.class)
public class PurchasedCoursesTest extends ApiTestBase {

    /**
     * Checks that the tap really started the purchased screen before building it, so a wrong
     * navigation fails here and not later as a null or a bad cast. Index 3 is used for both the
     * tab child and the fragment list, so both must hold the 我的 tab at that position.
     */
    private SpecialCoursePurchasedActivity openFromMe(String user) {
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tabLayout.getChildAt(3).performClick();
        // Lets the tab switch finish so the fragment and its binding exist before its button is
        // clicked.
        ShadowLooper.idleMainLooper();
        click(((MeFragment) main.fragments.get(3)).binding.purchasedButton);
        Intent next = nextStarted();
        assertEquals(SpecialCoursePurchasedActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SpecialCoursePurchasedActivity.class, next).setup().get();
    }

    @Test
    public void purchasedCoursesAreListedAndOpenTheirIntroduction() throws Exception {
        SpecialCoursePurchasedActivity screen = openFromMe("student1");
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("初中数学几何专题精讲", screen.adapter.items.get(0).getTitle());
        assertEquals("初中语文古诗文默写", screen.adapter.items.get(1).getTitle());
        assertEquals(View.GONE, screen.binding.emptyView.getRoot().getVisibility());

        // Runs pending layout so view holders are bound; findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intro = nextStarted();
        assertEquals(CourseIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        // Position 1 is the second course, so the introduction gets that course's id, 304.
        assertEquals("304", intro.getStringExtra("id"));
    }

    @Test
    public void studentWithoutPurchasesSeesTheEmptyView() throws Exception {
        SpecialCoursePurchasedActivity screen = openFromMe("newbie");
        waitFor(() -> screen.binding.emptyView.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapter.getItemCount());
    }
}
