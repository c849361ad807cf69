/*
 * Tests the result screen of a knowledge exercise for a failed attempt and for another user's
 * exercise. open starts the screen for subject 2 but does not sign in. Which user signs in first
 * decides whether the backend returns the exercise. Beans are checked as a difference in the
 * user's credits, as in the retest result test.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.mitedor.tifen.activity.ExerciseXResultsActivity;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result of a knowledge exercise (闯关): score, beans, questions, rules and video. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultTest extends ApiTestBase {

    /**
     * Callers must sign in first, because the backend answers according to the signed-in user.
     */
    private ExerciseXResultsActivity open(String testId) {
        ExerciseXResultsActivity.start("2", testId);
        return Robolectric.buildActivity(ExerciseXResultsActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void failedExerciseShowsScoreBeansRulesAndTheVideo() throws Exception {
        signIn("student1");
        int credits = api.user("student1").get("credits").getAsInt();
        ExerciseXResultsActivity screen = open("7001");
        // questions becomes non-null when the result has loaded.
        waitFor(() -> screen.questions != null);
        View root = screen.getWindow().getDecorView();
        assertEquals("正数和负数的概念 闯关练习", screen.binding.tvTitle.getText().toString());
        assertEquals("此次练习累计获豆：2", screen.binding.tvCredits.getText().toString());
        assertEquals(4, screen.binding.lvQuestions.getCount());
        // For a failed exercise the fail video button is shown and the pass one is hidden.
        assertEquals(View.VISIBLE, screen.binding.videoFail.getVisibility());
        assertEquals(View.GONE, screen.binding.videoPass.getVisibility());
        waitFor(() -> api.user("student1").get("credits").getAsInt() > credits);
        int beans = api.user("student1").get("credits").getAsInt() - credits;
        // The floating bean notice must equal the rise in the stored credits.
        waitFor(() -> shown(root, "+" + beans + "学习豆") != null);

        click(screen.binding.explain);
        // The explain button shows the rules.
        assertNotNull(shown(root, "闯关说明"));

        // Tapping row 0 opens the analysis at index 1, because the link counts questions from one.
        screen.binding.lvQuestions.performItemClick(null, 0, 0);
        Intent question = awaitNextStarted();
        assertEquals(X5WebViewActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/question/analysis?test_id=7001&index=1", question.getStringExtra("url"));

        click(screen.binding.videoFail);
        Intent video = awaitNextStarted();
        assertEquals(KnowledgeVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The fail video opens the knowledge video screen with the id k1.
        assertEquals("k1", video.getStringExtra("id"));
    }

    @Test
    public void anotherUsersExerciseIsRefused() throws Exception {
        signIn("newbie");
        // newbie is not the owner of 7001, so the backend answers that the exercise does not
        // exist.
        open("7001");
        waitForToast("练习不存在");
    }
}
