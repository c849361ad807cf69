/*
 * Tests the result screen of a retest: the score, the right and wrong counts, the beans earned,
 * and the buttons for the questions and for finishing. The test reads the user's credits before
 * opening the screen. The reward is then the later difference, so no bean amount is written into
 * the test.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mitedor.tifen.activity.CutTheResultActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result of a 斩错题 retest, its beans and its questions. */
@RunWith(RobolectricTestRunner.class)
public class CutWrongResultTest extends ApiTestBase {

    @Test
    public void resultCountsRightAndWrongAndOpensTheQuestions() throws Exception {
        signIn("student1");
        int credits = api.user("student1").get("credits").getAsInt();
        CutTheResultActivity.startCutTheResult("2", "7002");
        CutTheResultActivity screen = Robolectric.buildActivity(CutTheResultActivity.class, nextStarted()).setup().get();
        // questions becomes non-null once the result has arrived.
        waitFor(() -> screen.questions != null);
        assertEquals("斩错题 第1次", screen.binding.tvTestTitle.getText().toString());
        // Two of three questions right shows as 67%.
        assertEquals("67%", screen.binding.tvScore.getText().toString());
        assertEquals("2题", screen.binding.tvRightCount.getText().toString());
        assertEquals("1题", screen.binding.tvWrongCount.getText().toString());
        assertEquals(3, screen.binding.lvQuestion.getCount());
        // The credits are awarded asynchronously. The test waits for the balance to rise, then
        // expects the screen to show exactly that difference.
        waitFor(() -> api.user("student1").get("credits").getAsInt() > credits);
        int beans = api.user("student1").get("credits").getAsInt() - credits;
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root, "+" + beans + "学习豆") != null);

        click(screen.binding.tvViewQuestion);
        Intent next = awaitNextStarted();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The analysis link opens the first question, and its index is counted from 1.
        assertEquals("file:///android_asset/www/index.html#/question/analysis?test_id=7002&index=1", next.getStringExtra("url"));
        click(screen.binding.tvFinish);
        assertTrue(screen.isFinishing());
    }
}
