/*
 * Checks the chapter improvement screen. A chapter with resources lists its knowledge points with
 * mastery and its courses with play counts, each opening the video player with the right extras,
 * and its test button creates a unit test and opens its paper. A chapter with none shows the empty
 * text but still offers the test. open starts the screen through ImproveActivity.newInstance with
 * subject 2 and builds it from the intent that call started.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.TextbookStudyTest.lastTest;
import static com.mitedor.tifen.TextbookStudyTest.nextStartedOf;
import static com.mitedor.tifen.TextbookStudyTest.row;
import static com.mitedor.tifen.TextbookStudyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ImproveActivity;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImproveChapterTest extends ApiTestBase {

    private static ImproveActivity open(String chapterId) throws InterruptedException {
        ImproveActivity.newInstance("2", chapterId, "301");
        return Robolectric.buildActivity(ImproveActivity.class, nextStartedOf(ImproveActivity.class)).setup().get();
    }

    @Test
    public void improveChapterByKnowledgeAndCourses() throws Exception {
        signIn("student1");
        ImproveActivity screen = open("30112");
        // courses is set once the chapter's data has loaded, so the rows below exist.
        waitFor(() -> screen.courses != null);
        assertEquals("1.2 有理数", screen.binding.nameText.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.questionLayout.getVisibility());
        assertTrue(texts(row(screen.binding.recycler, 0)).containsAll(List.of("数轴的三要素", "掌握度：75%")));
        assertTrue(texts(row(screen.binding.recycler, 1)).containsAll(List.of("相反数的意义", "掌握度：67%")));
        assertTrue(texts(row(screen.binding.recycler, 2)).containsAll(List.of("数轴专题", "播放量：208", "画数轴")));

        row(screen.binding.recycler, 0).performClick();
        Intent knowledge = nextStartedOf(KnowledgeVideoPlayActivity.class);
        assertEquals("k2", knowledge.getStringExtra("id"));
        // The default is the opposite of the expected value, so the assert fails if the extra is
        // missing as well as if it is wrong.
        assertFalse(knowledge.getBooleanExtra("is_course", true));
        row(screen.binding.recycler, 2).performClick();
        Intent course = nextStartedOf(KnowledgeVideoPlayActivity.class);
        assertEquals("c2", course.getStringExtra("id"));
        assertTrue(course.getBooleanExtra("is_course", false));
        assertEquals("30112", course.getStringExtra("chapter_id"));

        click(screen.binding.testButton);
        Intent paper = nextStartedOf(X5WebViewActivity.class);
        // The created test is read back from the API state, since its id is only known after the
        // click.
        JsonObject test = lastTest(api);
        assertEquals("1.2 有理数 单元测评", test.get("title").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + test.get("id").getAsString() + "&subject_id=2",
                paper.getStringExtra("url"));
    }

    @Test
    public void chapterWithoutResourcesAsksForATest() throws Exception {
        signIn("student1");
        ImproveActivity screen = open("30121");
        waitFor(() -> screen.courses != null);
        assertEquals(View.VISIBLE, screen.binding.emptyLayout.getRoot().getVisibility());
        assertEquals("暂无学习资源\n点击下面按钮开始测评", screen.binding.emptyLayout.emptyText.getText().toString());
        // The test entry stays visible even with no resources.
        assertEquals(View.VISIBLE, screen.binding.questionLayout.getVisibility());
    }
}
