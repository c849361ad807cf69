/*
 * Signs in as student1, opens the weak-knowledge screen for subject "2" and checks its rows
 * against the API's seeded data. Tapping a row starts either the diagnose web page or the
 * knowledge video, the structure tab swaps the list, and a time range from the gradient menu
 * refilters it.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.WeakKnowledgeActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reinforce the weak knowledge points of the error book. */
@RunWith(RobolectricTestRunner.class)
public class WeakKnowledgeTest extends ApiTestBase {

    /**
     * Flattens the adapter's rows into "id:wrong-count" pairs, e.g. "k1:2 k3:1"; trim drops the
     * trailing space so the string can be compared exactly.
     */
    private static String rows(WeakKnowledgeActivity screen) {
        StringBuilder s = new StringBuilder();
        screen.knowledgeAdapter.items.forEach(k -> s.append(k.getKnowledge_id()).append(':').append(k.getWrong_question()).append(' '));
        return s.toString().trim();
    }

    @Test
    public void weakPointsOpenTheirVideoOrDiagnoseAndFilterByTabAndTime() throws Exception {
        signIn("student1");
        WeakKnowledgeActivity.launch("2");
        WeakKnowledgeActivity screen = Robolectric.buildActivity(WeakKnowledgeActivity.class, nextStarted()).setup().get();
        // The list fills only after the API replies, so the test polls for the exact rows instead
        // of asserting at once.
        waitFor(() -> rows(screen).equals("k1:2 k3:1"));

        screen.binding.knowledgeList.performItemClick(null, 1, 1);
        Intent diagnose = awaitNextStarted();
        assertEquals(X5WebViewActivity.class.getName(), diagnose.getComponent().getClassName());
        // Row 1 is k3; subject_id 2 comes from launch("2"), while chapter_id and book_id stay
        // empty.
        assertEquals("file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=k3&chapter_id=&subject_id=2&book_id=",
                diagnose.getStringExtra("url"));
        screen.binding.knowledgeList.performItemClick(null, 0, 0);
        Intent video = awaitNextStarted();
        assertEquals(KnowledgeVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("k1", video.getStringExtra("id"));

        click(screen.binding.knowledgeStructureReinforcement);
        waitFor(() -> rows(screen).equals("k2:1"));

        click(screen.binding.weakKnowledge);
        waitFor(() -> rows(screen).equals("k1:2 k3:1"));
        click(screen.binding.gradient);
        clickText(screen.getWindow().getDecorView(), "3-7天");
        // Only k1 falls in the 3-7 day range, with one wrong question instead of the two it shows
        // unfiltered.
        waitFor(() -> rows(screen).equals("k1:1"));
        assertEquals("3-7天", screen.binding.gradient.getText().toString());
    }
}
