/*
 * Exercises the video player screen against the stub API from three entry points: a wrong-book
 * question page, a knowledge point with a chapter, and a point without videos. The tests edit
 * api.state before acting to steer what the server answers. They then read the recorded video_logs
 * or created tests back from the same state. Playback time is advanced by idling the main looper
 * for a Duration, so the recorded watch durations match the idled time.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.TextbookStudyTest.lastTest;
import static com.mitedor.tifen.TextbookStudyTest.nextStartedOf;
import static com.mitedor.tifen.TextbookStudyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeVideoTest extends ApiTestBase {

    /**
     * Queues the intent through the screen's own start helper, with subject "2" and the non-course
     * flag, then builds the activity from that intent so it gets the extras the app would send.
     */
    private static KnowledgeVideoPlayActivity open(String id, String chapterId, String bookId) throws InterruptedException {
        KnowledgeVideoPlayActivity.start(id, "2", chapterId, bookId, false);
        return Robolectric.buildActivity(KnowledgeVideoPlayActivity.class, nextStartedOf(KnowledgeVideoPlayActivity.class)).setup().get();
    }

    /**
     * Returns the newest watch log, which is the last element; it throws if no log has been
     * recorded yet.
     */
    private JsonObject lastLog() {
        JsonArray logs = api.state.getAsJsonObject("course").getAsJsonArray("video_logs");
        return logs.get(logs.size() - 1).getAsJsonObject();
    }

    @Test
    public void theCourseOfAQuestionPlaysByItsSectionsAndRecordsTheTimeWatched() throws Exception {
        signIn("student1");
        // 上传时勾选了两个知识点，第一个没有课程：讲解课程取下一个的
        ApiServer.find(api.state.getAsJsonObject("results").getAsJsonArray("wrongbook"), "id", "1").addProperty("knowledge_id", "k3,k1");
        X5WebViewActivity.open("file:///android_asset/www/index.html#/mistake");
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, nextStarted()).setup().get();
        // The app-scheme link is how the page asks for the question's course; the player is then
        // built from the intent that navigation started.
        page.presenter.navigateTo("eduapp://app.example/question/course?id=1&subject_id=2");
        KnowledgeVideoPlayActivity screen = Robolectric.buildActivity(KnowledgeVideoPlayActivity.class,
                nextStartedOf(KnowledgeVideoPlayActivity.class)).setup().get();
        // Waiting on logId rather than the URL means the log request has answered before anything
        // is asserted.
        waitFor(() -> screen.logId != null);
        assertEquals("课程视频", screen.binding.titleBar.title.getText().toString());
        assertEquals("https://video.learning.example/v4.mp4", screen.player.url);
        assertEquals("负数是怎么来的", screen.binding.videoTitle.getText().toString());
        // The video rows bind after posted work, so 100 ms of idle lets them fill. Only the first
        // three texts of the row are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("负数是怎么来的", "时长：3分10秒", "播放量：402"), texts(screen.binding.videoList.getChildAt(0)).subList(0, 3));

        // 第二节：只列它的视频并播放，离开的视频记下观看时长
        assertEquals(2, screen.binding.sectionList.getCount());
        // Each section row shows the section name and its video count.
        assertEquals(List.of("负数的由来", "1"), texts(screen.binding.sectionList.getChildAt(0)));
        // These twenty idle seconds count as watched time on v4, which the section switch below
        // must record as duration "20".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Position 1 picks the second section; performItemClick accepts a null view.
        screen.binding.sectionList.performItemClick(null, 1, 1);
        waitFor(() -> "https://video.learning.example/v5.mp4".equals(screen.player.url) && screen.logId != null);
        assertEquals(1, screen.binding.videoList.getCount());
        JsonArray logs = api.state.getAsJsonObject("course").getAsJsonArray("video_logs");
        assertEquals("v4", logs.get(0).getAsJsonObject().get("course_id").getAsString());
        assertEquals("20", logs.get(0).getAsJsonObject().get("duration").getAsString());
        // The toast reports the cumulative watched time of the video that was just left.
        waitForToast("本视频已累计观看20秒");

        // Back must stop playback before the screen finishes. The final log for v5 then carries a
        // total duration and the signed-in user's id.
        screen.onBackPressed();
        assertFalse(screen.player.isPlaying());
        waitFor(screen::isFinishing);
        assertEquals("v5", lastLog().get("course_id").getAsString());
        assertEquals("236", lastLog().get("total_duration").getAsString());
        assertEquals("1001", lastLog().get("user_id").getAsString());
    }

    @Test
    public void aPointPlaysItsVideoAndItsChapterIsTestedOnlyWithQuestions() throws Exception {
        signIn("student1");
        KnowledgeVideoPlayActivity screen = open("k1", "30111", "301");
        waitFor(() -> screen.logId != null);
        assertEquals("https://video.learning.example/v1.mp4", screen.player.url);
        assertEquals(View.GONE, screen.binding.sectionList.getVisibility());
        assertEquals(1, screen.binding.videoList.getCount());

        // The server's chapter row is edited in place, so the same open screen can be tested first
        // with no questions and then with questions.
        JsonObject chapter = ApiServer.find(api.state.getAsJsonObject("textbook").getAsJsonArray("chapters"), "id", "30111");
        chapter.addProperty("question_num", "0");
        click(screen.binding.testButton);
        // With question_num "0" the button shows only a toast and starts no screen.
        waitForToast("本章节暂无测评题目");
        assertNull(nextStarted());

        chapter.addProperty("question_num", "10");
        click(screen.binding.testButton);
        String url = nextStartedOf(X5WebViewActivity.class).getStringExtra("url");
        // The chapter test is created under the chapter's title, and the paper URL carries its id.
        JsonObject made = lastTest(api);
        assertEquals("1.1 正数和负数 单元测评", made.get("title").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + made.get("id").getAsString() + "&subject_id=2", url);
    }

    @Test
    public void aPointWithoutVideosShowsTheEmptyList() throws Exception {
        signIn("student1");
        KnowledgeVideoPlayActivity screen = open("k3", "", "");
        // An attached adapter marks that the load has finished even though the list is empty.
        // After that the empty text shows, the test button is hidden and the player has no URL.
        waitFor(() -> screen.binding.videoList.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.binding.emptyText.getVisibility());
        assertEquals(View.GONE, screen.binding.testButton.getVisibility());
        assertNull(screen.player.url);
    }
}
