/*
 * Checks the teacher course list in two places: the main screen's second tab, and the topic screen
 * started with a subject id. The tab shows three courses and two banner slides, appends a fourth
 * on load-more, and returns to the first page on refresh. A course the user has bought opens its
 * videos, while one not bought opens its introduction. The topic screen, built before sign-in,
 * refuses with a toast and stays empty, then shows the same list after a refresh once signed in.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.CourseVideoDetailActivity;
import com.mitedor.tifen.activity.SpecialCourseActivity;
import com.mitedor.tifen.bean.course.CourseListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.course.home.CourseListFragment;
import app.ui.adapter3.CourseListAdapter;

@RunWith(RobolectricTestRunner.class)
public class SpecialCourseTest extends ApiTestBase {

    @Test
    public void courseTabListsTheTopicPageByPageAndOpensByPurchase() throws Exception {
        signIn("student1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen finish its first layout before the tab is switched.
        ShadowLooper.idleMainLooper();
        main.binding.tabLayout.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        CourseListFragment tab = (CourseListFragment) main.fragments.get(1);
        // The list and the banner fill separately, so the wait covers both before anything is
        // asserted.
        waitFor(() -> tab.adapter.getItemCount() == 3 && tab.binding.banner.getRealCount() == 2);
        assertEquals("名师特色课", tab.binding.titleBar.titleText.getText().toString());
        assertEquals(List.of("301", "302", "303"), ids(tab.adapter));

        // Load-more fetches the next page, appending course 304 after the first three.
        tab.binding.refreshLayout.autoLoadMore();
        waitFor(() -> tab.adapter.getItemCount() == 4);
        assertEquals("304", tab.adapter.items.get(3).getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the load-more strip closes
        // Refresh replaces the list with the first page again, so the count drops back to 3
        // instead of growing.
        tab.binding.refreshLayout.autoRefresh();
        waitFor(() -> tab.adapter.getItemCount() == 3);

        row(tab.binding.recyclerView, 0).performClick(); // bought: straight to the videos
        Intent bought = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals("301", bought.getStringExtra("id"));
        row(tab.binding.recyclerView, 1).performClick(); // not bought: the introduction
        Intent other = nextStarted();
        assertEquals(CourseIntroduceActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("302", other.getStringExtra("id"));
    }

    @Test
    public void topicScreenShowsTheSameListAndNeedsASession() throws Exception {
        // start("2") only starts an intent, and the screen is built from it before any sign-in.
        SpecialCourseActivity.start("2");
        Intent start = nextStarted();
        SpecialCourseActivity screen = Robolectric.buildActivity(SpecialCourseActivity.class, start).setup().get();
        waitForToast("请先登录");
        assertEquals(0, screen.adapter.getItemCount());

        signIn("student1");
        // After signing in, a refresh loads the same three courses.
        screen.binding.refreshLayout.autoRefresh();
        waitFor(() -> screen.adapter.getItemCount() == 3);
        assertEquals("名师特色课", screen.binding.titleBar.titleText.getText().toString());
    }

    /**
     * Scrolls and idles so the holder at that position is bound; findViewHolderForAdapterPosition
     * returns null for rows not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Maps the items to their ids in adapter order, so the list comparison also checks ordering.
     */
    private static List<String> ids(CourseListAdapter adapter) {
        return adapter.items.stream().map(CourseListBean.DataBean::getId).collect(Collectors.toList());
    }
}
