/*
 * Tests the course video screen: playing a free lesson, recording the time watched, and refusing a
 * locked lesson. The catalogue is a RecyclerView whose first chapter row expands into a nested
 * list of lessons. openFirstChapter drives the main looper so that both lists are laid out before
 * view holders are looked up. Watching time is advanced with Robolectric's paused clock, and the
 * report is read from video_logs in the backend state.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.CourseVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest extends ApiTestBase {

    /**
     * Returns the video_logs array itself, so it can be read after playback to see what the screen
     * reported.
     */
    private JsonArray logs() {
        return api.state.getAsJsonObject("course").getAsJsonArray("video_logs");
    }

    /** The rows of the first chapter, opened. */
    private RecyclerView openFirstChapter(CourseVideoDetailActivity screen) throws Exception {
        // The chapters must be loaded before row 0 exists to click.
        waitFor(() -> screen.adapter.getItemCount() > 0);
        RecyclerView catalogue = screen.binding.recycler;
        // Idling the main looper lets the RecyclerView lay out. Without it,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        catalogue.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expanded chapter row holds its lessons in a nested list with the id children_list.
        return catalogue.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.children_list);
    }

    @Test
    public void freeChapterPlaysAndTheTimeWatchedIsRecorded() throws Exception {
        signIn("student1");
        CourseVideoDetailActivity.start("302", null);
        CourseVideoDetailActivity screen = Robolectric.buildActivity(CourseVideoDetailActivity.class, nextStarted()).setup().get();
        RecyclerView chapters = openFirstChapter(screen);
        assertEquals(2, chapters.getAdapter().getItemCount());
        // Each lesson row is as wide as the nested list.
        assertEquals(chapters.getWidth(), chapters.findViewHolderForAdapterPosition(0).itemView.getWidth());
        chapters.findViewHolderForAdapterPosition(0).itemView.performClick();
        // logId is set once the backend has answered the start of viewing. Waiting for it means
        // the 90 seconds below count from a known start.
        waitFor(() -> screen.logId != null);
        assertEquals("https://video.learning.example/30211.mp4", screen.player.url);
        assertEquals("1.1 定位关键词", screen.binding.videoTitle.getText().toString());

        // Advancing the clock by 90 seconds and pressing back stops the player. The toast then
        // shows 90 seconds as one minute thirty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        screen.onBackPressed();
        assertFalse(screen.player.isPlaying());
        waitForToast("本视频已累计观看1分30秒");
        assertTrue(screen.isFinishing());
        JsonObject log = logs().get(0).getAsJsonObject();
        assertEquals("30211", log.get("course_id").getAsString());
        assertEquals("1001", log.get("user_id").getAsString());
        assertEquals("540", log.get("total_duration").getAsString());
        assertEquals("2", log.get("plate_id").getAsString());
        // The logged duration equals the 90 seconds the clock was advanced.
        assertEquals("90", log.get("duration").getAsString());
    }

    @Test
    public void lockedChapterShowsTheNoticeAndPlaysNothing() throws Exception {
        signIn("student1");
        CourseVideoDetailActivity.start("302", null);
        CourseVideoDetailActivity screen = Robolectric.buildActivity(CourseVideoDetailActivity.class, nextStarted()).setup().get();
        RecyclerView chapters = openFirstChapter(screen);
        View locked = chapters.findViewHolderForAdapterPosition(1).itemView;
        // The second lesson shows its lock icon.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_icon).getVisibility());
        locked.performClick();
        assertNotNull(shown(screen.getWindow().getDecorView(), "暂无权限"));
        // One more second of clock time would let any delayed playback start. Even so, no URL is
        // set and nothing is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(screen.player.url);
        assertEquals(0, logs().size());
    }
}
