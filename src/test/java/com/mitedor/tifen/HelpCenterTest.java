/*
 * Opens the help centre against the test API, waits for its three category tabs and the first
 * category's question, then taps the second tab and checks that the pager moves to index 1 and
 * shows that category's question.
 */
package com.mitedor.tifen;

import android.view.View;

import com.mitedor.tifen.activity.HelpCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help centre, a tab per category listing its questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest extends ApiTestBase {

    @Test
    public void eachCategoryTabListsItsQuestions() throws Exception {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The tabs come from the API reply, so their count is waited for instead of read once.
        waitFor(() -> help.binding.tabLayout.getChildCount() == 3);
        View screen = help.getWindow().getDecorView();
        waitFor(() -> shown(screen, "忘记密码怎么办？") != null);
        clickText(help.binding.tabLayout, "学习豆");
        waitFor(() -> help.binding.viewPager.getCurrentItem() == 1 && shown(screen, "学习豆能做什么？") != null);
    }
}
