/*
 * Exercises the home tab of MainActivity against the test API: the stage title, rotating notices,
 * banner links, pull-to-refresh, recent wrong-question counts and the buttons that open the guide
 * video, the assessment page and the lecture widget. openHome signs in, stores the stage and waits
 * until every part of the tab has loaded; it and row are reused by other tests. Each test that
 * edits api.state and then calls autoRefresh shows that a refresh asks the API again rather than
 * reusing the lists already loaded.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.CheckVideoActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.popup.CheckRemindPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.time.LocalDate;

import app.course.home.HomeFragment;
import app.mvp.base.TextRowHolder;
import app.ui.dialog.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ApiTestBase {

    /** Signs student1 in (stage 初中, as a login stores it) and opens the home tab once it has loaded. */
    static HomeFragment openHome(ApiTestBase test) throws InterruptedException {
        test.signIn("student1");
        // Stored with the commit flag set, so the value is written before the screen reads it; the
        // title then reads 初中学段.
        SPUtils.getInstance("user").put("plate_name", "初中", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // Waits on every list and on the banner adapter, since they load separately and a test may
        // touch any of them.
        waitFor(() -> home.bookProps != null && home.infoList != null && home.subjectAdapter.getItemCount() > 0
                && home.wrongAdapter.getItemCount() > 0 && home.binding.banner.getAdapter() != null);
        return home;
    }

    static View row(RecyclerView list, int position) {
        // Scrolls and idles first because the RecyclerView only has holders for rows that are laid
        // out; for an off-screen row findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String notice(HomeFragment home) {
        // The switcher's current child is the TextView holding the notice now on screen.
        return ((TextView) home.binding.bannerSwitcher.getCurrentView()).getText().toString();
    }

    @Test
    public void homeShowsStageNoticesAndBannersAndRefreshes() throws Exception {
        HomeFragment home = openHome(this);
        assertEquals("初中学段", home.binding.title.getText().toString());
        // the notices rotate every 3 s
        assertEquals(4, home.infoList.size());
        assertEquals(home.infoList.get(0).getMsg(), notice(home));
        // Advancing the looper 3000 ms fires the ticker once, which moves the switcher from the
        // first notice to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(home.infoList.get(1).getMsg(), notice(home));

        // the first home banner links to a web page, the second to nothing (pages 1, 2: the loop adds one each side)
        RecyclerView pages = (RecyclerView) home.binding.banner.getViewPager2().getChildAt(0);
        row(pages, 2).performClick();
        assertNull(nextStarted());
        row(pages, 1).performClick();
        Intent web = nextStarted();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.learning.example/activity/spring", web.getStringExtra("url"));

        // a pull-down asks again: a notice added meanwhile is shown in turn
        JsonObject added = new JsonObject();
        added.addProperty("msg", "新学期教材已更新");
        api.state.getAsJsonObject("home").getAsJsonArray("notices").add(added);
        // autoRefresh starts the pull-down refresh in code; the list grows from 4 to 5 only if the
        // API is asked again.
        home.binding.refreshLayout.autoRefresh();
        waitFor(() -> home.infoList.size() == 5);
        assertTrue(home.infoList.stream().anyMatch(n -> n.getMsg().equals("新学期教材已更新")));
    }

    @Test
    public void noticeTickerStopsWithTheScreen() throws Exception {
        signIn("student1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) controller.get().fragments.get(0);
        // Waits until the ticker runnable is pending on the fragment's handler, so the check after
        // destroy shows that destroying removed it.
        waitFor(() -> home.infoList != null && home.handler.hasCallbacks(home.bannerTicker));
        controller.pause().stop().destroy();
        // A ticker still pending here would run after the screen and its views are gone.
        assertFalse(home.handler.hasCallbacks(home.bannerTicker));
    }

    @Test
    public void recentWrongQuestionsAreCountedBySubject() throws Exception {
        HomeFragment home = openHome(this);
        // 数学: two not yet passed in the last 7 days (one older, one passed are left out)
        assertEquals(1, home.wrongAdapter.getItemCount());
        // The row helper makes sure the holder exists before its title and count are read.
        TextRowHolder math = (TextRowHolder) home.binding.wrongRecycler.getChildViewHolder(row(home.binding.wrongRecycler, 0));
        assertEquals("数学", math.title.getText().toString());
        assertEquals("2题", math.subtitle.getText().toString());

        JsonObject wrong = new JsonObject();
        wrong.addProperty("user_id", "1001");
        wrong.addProperty("subject_id", "3");
        wrong.addProperty("update_time", LocalDate.now().toString());
        wrong.addProperty("passed", false);
        // A subject 3 wrong question updated today and not passed; after the refresh it forms a
        // second row, 英语, with count 1.
        api.state.getAsJsonObject("results").getAsJsonArray("wrongbook").add(wrong);
        home.binding.refreshLayout.autoRefresh();
        waitFor(() -> home.wrongAdapter.getItemCount() == 2);
        assertEquals("英语", home.wrongAdapter.items.get(1).getName());
        assertEquals("1", home.wrongAdapter.items.get(1).getNum());
    }

    @Test
    public void guideVideoPlaysAtTheChosenSpeed() throws Exception {
        HomeFragment home = openHome(this);
        click(home.binding.evaluation);
        // Clicking the evaluation entry shows the guide popup over the activity.
        CheckRemindPopup guide = popup(home.getActivity(), CheckRemindPopup.class);
        assertEquals("同步提分怎么用", guide.titleView.getText().toString());
        assertTrue(guide.contentView.getText().toString().contains("学期和教材版本"));
        click(guide.videoButton);
        // The video button closes the popup before the video screen is started.
        assertFalse(guide.isShow());

        // Built from the intent that the video button started.
        ActivityController<CheckVideoActivity> controller = Robolectric.buildActivity(CheckVideoActivity.class, nextStarted()).setup();
        CheckVideoActivity video = controller.get();
        waitFor(() -> video.player.isPlaying());
        assertEquals("https://video.learning.example/guide/books.mp4", video.player.url);
        click(video.binding.includePlayer.includeAppbar.tvPlamerRate);
        clickText(video.findViewById(android.R.id.content), "1.5X");
        assertEquals(1.5f, video.player.rate, 0f);
        // The chosen speed is kept both on the player and on the screen.
        assertEquals(1.5f, video.playRate, 0f);
        // back on the screen, the centre ▶ plays again
        controller.pause().resume();
        click(video.binding.includePlayer.ivStartPlay);
        assertTrue(video.player.isPlaying());
        // Tearing the screen down ends playback before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void practiceOpensTheOnlineAssessmentPage() throws Exception {
        HomeFragment home = openHome(this);
        click(home.binding.practice);
        Intent web = nextStarted();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/ceping", web.getStringExtra("url"));
    }

    @Test
    public void lectureAsksForItsWidgetAndHandlesTheHostRefusing() throws Exception {
        HomeFragment home = openHome(this);
        click(home.binding.lecture);
        // the widget's appid comes back and goes to the mini-program host, which can't run here
        waitFor(() -> ShadowLog.getLogsForTag("tifen").stream()
                .anyMatch(l -> l.msg.equals("---e = mini-program host not available: __UNI__4A7C2E9")));
        assertTrue(ShadowLog.getLogsForTag("tifen").stream().anyMatch(l -> l.msg.equals("---startApp appId = __UNI__4A7C2E9")));
        // The loading dialog must not stay open after the host refuses.
        assertFalse(LoadingHelper.getInstance().isShowing());
    }
}
