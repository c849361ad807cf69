package com.mitedor.tifen;

import static com.mitedor.tifen.TextbookStudyTest.lastTest;
import static com.mitedor.tifen.TextbookStudyTest.nextStartedOf;
import static com.mitedor.tifen.TextbookStudyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeVideoTest extends ApiTestBase {

    private static ActivityController<KnowledgeVideoPlayActivity> open(String id, String chapterId, String bookId, boolean course)
            throws InterruptedException {
        KnowledgeVideoPlayActivity.launch(id, "2", chapterId, bookId, course);
        return Robolectric.buildActivity(KnowledgeVideoPlayActivity.class, nextStartedOf(KnowledgeVideoPlayActivity.class)).setup();
    }

    @Test
    public void watchACourseVideoAndReportTheTime() throws Exception {
        signIn("student1");
        ActivityController<KnowledgeVideoPlayActivity> controller = open("c1", "30111", "301", true);
        KnowledgeVideoPlayActivity screen = controller.get();
        waitFor(() -> screen.listView.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("课程视频", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        assertEquals(List.of("负数是怎么来的", "时长：3分10秒", "播放量：402"), texts(screen.listView.getChildAt(0)));

        screen.listView.performItemClick(null, 1, 1);
        assertEquals("https://video.learning.example/v5.mp4", screen.player.url);
        assertTrue(screen.player.isPlaying());
        assertEquals("温度与海拔中的正负数", ((TextView) screen.findViewById(R.id.knowledge_video_title)).getText().toString());
        waitFor(() -> screen.logId != null);

        controller.pause().stop().destroy();
        assertFalse(screen.player.isPlaying());
        JsonArray logs = api.state.getAsJsonObject("course").getAsJsonArray("video_logs");
        waitFor(() -> logs.get(logs.size() - 1).getAsJsonObject().has("course_id"));
        JsonObject log = logs.get(logs.size() - 1).getAsJsonObject();
        assertEquals("v5", log.get("course_id").getAsString());
        assertEquals("236", log.get("total_duration").getAsString());
        assertEquals("1001", log.get("user_id").getAsString());
    }

    @Test
    public void knowledgeVideosAndTheChapterTest() throws Exception {
        signIn("student1");
        KnowledgeVideoPlayActivity screen = open("k1", "30111", "301", false).get();
        waitFor(() -> screen.listView.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1", "正数和负数的概念讲解"), texts(screen.listView).subList(0, 2));
        screen.listView.performItemClick(null, 0, 0);
        assertEquals("https://video.learning.example/v1.mp4", screen.player.url);

        View test = screen.findViewById(R.id.page_action);
        assertEquals(View.VISIBLE, test.getVisibility());
        click(test);
        String url = nextStartedOf(X5WebViewActivity.class).getStringExtra("url");
        JsonObject made = lastTest(api);
        assertEquals("1.1 正数和负数 单元测评", made.get("title").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + made.get("id").getAsString() + "&subject_id=2", url);
    }

    @Test
    public void aPointWithoutVideosShowsTheEmptyList() throws Exception {
        signIn("student1");
        KnowledgeVideoPlayActivity screen = open("k3", "", "", false).get();
        waitFor(() -> screen.listView.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.page_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.page_action).getVisibility());
        assertNull(screen.player.url);
    }
}
