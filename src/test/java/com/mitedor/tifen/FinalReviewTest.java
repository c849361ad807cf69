/*
 * Tests the final review screen for subject 2: its summary, starting a new round, the round
 * history and an edition without a review. The screen's views are read by id through text rather
 * than a binding. The label of the start button tells which state the screen is in, so tests wait
 * on it as the sign of loading. New rounds are checked in results.rounds of the backend state.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.RevisionActivity;
import com.mitedor.tifen.activity.RevisionHistoryActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A final review round (总复习) and the history of rounds. */
@RunWith(RobolectricTestRunner.class)
public class FinalReviewTest extends ApiTestBase {

    private RevisionActivity open(String editionId) {
        RevisionActivity.start("2", editionId);
        return Robolectric.buildActivity(RevisionActivity.class, nextStarted()).setup().get();
    }

    /**
     * Reads any TextView of the screen by its id.
     */
    private static String text(RevisionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void startARoundOverThirtyPercentOfThePointsLeft() throws Exception {
        signIn("student1");
        RevisionActivity screen = open("1");
        // This label names the second round, which shows that one round exists before the test
        // acts.
        waitFor(() -> text(screen, R.id.tv_start).equals("开始第2轮复习"));
        assertEquals("七年级数学期末总复习", text(screen, R.id.tv_title));
        assertEquals("教材版本： 人教版", text(screen, R.id.tv_edition));
        assertEquals("复习题量： 4", text(screen, R.id.tv_point_num));
        assertEquals("1", text(screen, R.id.tv_pass_num));

        // This percentage option is the 30% choice the test name refers to. It must be picked
        // before starting.
        click(screen.findViewById(R.id.layout_percent_one));
        click(screen.findViewById(R.id.tv_start));
        Intent paper = awaitNextStarted();
        assertEquals(X5WebViewActivity.class.getName(), paper.getComponent().getClassName());
        // The paper is opened for the new review id, 2.
        assertEquals("file:///android_asset/www/index.html#/exam/paper?final_review_id=2&subject_id=2", paper.getStringExtra("url"));
        JsonArray rounds = api.state.getAsJsonObject("results").getAsJsonArray("rounds");
        // The new round is appended after the existing one, at index 1.
        JsonObject round = rounds.get(1).getAsJsonObject();
        assertEquals("第2轮复习", round.get("title").getAsString());
        assertEquals(1, round.getAsJsonArray("points").size()); // 30% of the 3 points not passed

        RevisionActivity back = open("1");
        // Reopening after a round has started offers to continue it instead.
        waitFor(() -> text(back, R.id.tv_start).equals("继续复习"));
    }

    @Test
    public void historyListsTheRoundsNewestFirst() throws Exception {
        signIn("student1");
        RevisionActivity screen = open("1");
        // Any label means the summary has loaded.
        waitFor(() -> !text(screen, R.id.tv_start).isEmpty());
        click(screen.findViewById(R.id.tv_start));
        // awaitNextStarted takes the paper intent, so the next intent read is the history screen.
        awaitNextStarted();

        click(screen.findViewById(R.id.layout_history));
        RevisionHistoryActivity history = openNext(RevisionHistoryActivity.class);
        // The seeded round plus the new one make two, listed newest first.
        waitFor(() -> history.adapter.getItemCount() == 2);
        assertEquals("第2轮复习", history.adapter.items.get(0).getTitle());
        assertEquals("第1轮复习", history.adapter.items.get(1).getTitle());
        assertEquals(View.GONE, history.binding.emptyView.getRoot().getVisibility());
    }

    @Test
    public void editionWithoutReviewIsRefused() throws Exception {
        signIn("student1");
        open("2");
        // Edition 2 has no final review, and the screen says so in a toast.
        waitForToast("该教材暂无总复习");
    }
}
