/*
 * Checks the result screen of a finished test in two modes. A chapter test shows its score, pays
 * beans and retests the same chapter. A knowledge test retests by knowledge id and does not pay
 * beans again. open starts the screen through newInstance, builds it from the started intent and
 * waits for its right-or-wrong list. openedPaper follows the retest's web-page intent back to the
 * matching test record in the API state. Credits are read from the API user before and after each
 * step, so only the difference is compared.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ChapterCResultActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.popup.PointNumPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result of a chapter (c) or knowledge (f) test, its beans and the retest. */
@RunWith(RobolectricTestRunner.class)
public class ChapterResultTest extends ApiTestBase {

    private ChapterCResultActivity open(String testId, String chapterId) throws Exception {
        ChapterCResultActivity.newInstance(testId, "2", chapterId);
        ChapterCResultActivity screen = Robolectric.buildActivity(ChapterCResultActivity.class, nextStarted()).setup().get();
        // isRightList is set once the result has loaded, so after this wait callers can read the
        // bound views.
        waitFor(() -> screen.isRightList != null);
        return screen;
    }

    /**
     * Returns the first direct child of the content frame that is a PointNumPopup, or null when
     * none was added. Nested views are not searched.
     */
    private static PointNumPopup popup(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof PointNumPopup) return (PointNumPopup) content.getChildAt(i);
        }
        return null;
    }

    /** The paper the retest opened, as the stand-in stored it. */
    private JsonObject openedPaper() throws Exception {
        Intent next = awaitNextStarted();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The id lies between "test_id=" (8 characters, hence + 8) and "&subject_id=2". For
        // example, "...test_id=42&subject_id=2" yields "42".
        String id = url.substring(url.indexOf("test_id=") + 8, url.indexOf("&subject_id=2"));
        // Looks the id up among the textbook tests in the API state. If nothing matches, the test
        // fails with the id in the message.
        for (JsonElement t : api.state.getAsJsonObject("textbook").getAsJsonArray("tests")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        throw new AssertionError("no test " + id);
    }

    @Test
    public void chapterResultShowsScoreAndBeansThenRetestsTheChapter() throws Exception {
        signIn("student1");
        int credits = api.user("student1").get("credits").getAsInt();
        ChapterCResultActivity screen = open("9001", "3011");
        assertEquals("第一章 有理数 单元测评", screen.binding.tvChapterTitle.getText().toString());
        assertEquals("60%", screen.binding.tvPercent.getText().toString());
        assertEquals("题量：5", screen.binding.tvQuestionNum.getText().toString());
        assertEquals(5, screen.binding.rvIsRight.getCount());
        assertEquals(3, screen.binding.rvKnowledge.getCount());
        // Beans are paid asynchronously, so the test polls until the user's credits rise. The
        // popup must then show exactly the amount that was added.
        waitFor(() -> api.user("student1").get("credits").getAsInt() > credits);
        int beans = api.user("student1").get("credits").getAsInt() - credits;
        waitFor(() -> shown(screen.getWindow().getDecorView(), "+" + beans + "学习豆") != null);

        click(screen.binding.tvTestAgain);
        JsonObject paper = openedPaper();
        assertEquals("3011", paper.get("chapter_id").getAsString());
        assertEquals("1001", paper.get("user_id").getAsString());
    }

    @Test
    public void knowledgeResultRetestsItsKnowledgeAndBeansAreGivenOnce() throws Exception {
        signIn("student1");
        // The chapter result is opened and finished first, so its award is already paid before the
        // baseline is read.
        open("9001", "3011").finish();
        int credits = api.user("student1").get("credits").getAsInt();
        ChapterCResultActivity screen = open("9003", "");
        assertEquals("100%", screen.binding.tvPercent.getText().toString());
        // Waits 300 ms of wall-clock time rather than for a condition, because the point is that
        // nothing changes: credits stay equal and no popup appears.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(credits, api.user("student1").get("credits").getAsInt());
        assertNull(popup(screen));

        click(screen.binding.tvTestAgain);
        JsonObject paper = openedPaper();
        assertEquals("f11", paper.get("knowledge_id").getAsString());
        // A knowledge retest carries an empty chapter id next to its knowledge id.
        assertEquals("", paper.get("chapter_id").getAsString());
    }
}
