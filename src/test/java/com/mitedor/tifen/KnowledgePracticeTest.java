/*
 * Drives the knowledge-diagnosis screen end to end against the stub API. The student signs in and
 * the screen is built from the intent that launch queued. The embedded fragment is then walked
 * from the chapter list down to a list of knowledge points. Each tap on a row, the score or
 * average text, or a breadcrumb is checked by the intent it starts or by the list and header it
 * reloads. The fragment is looked up again inside every wait, so a condition never reads a
 * reference left over from an earlier level or lifecycle step.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.TextbookStudyTest.lastTest;
import static com.mitedor.tifen.TextbookStudyTest.nextStartedOf;
import static com.mitedor.tifen.TextbookStudyTest.row;
import static com.mitedor.tifen.TextbookStudyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ChapterReportActivity;
import com.mitedor.tifen.activity.IncreaseDiagnosisActivity;
import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.course.home.KnowledgePointFragment;

@RunWith(RobolectricTestRunner.class)
public class KnowledgePracticeTest extends ApiTestBase {

    /**
     * Finds the fragment by its container id on each call, so callers get whatever fragment is
     * attached at that moment rather than a kept copy.
     */
    private static KnowledgePointFragment knowledgeFragment(IncreaseDiagnosisActivity screen) {
        return (KnowledgePointFragment) screen.getSupportFragmentManager().findFragmentById(R.id.course_knowledge_fragment);
    }

    @Test
    public void drillDownTheKnowledgeTreeAndPractise() throws Exception {
        signIn("student1");
        IncreaseDiagnosisActivity.launch("2", "2", "初中", "数学");
        ActivityController<IncreaseDiagnosisActivity> controller = Robolectric.buildActivity(IncreaseDiagnosisActivity.class,
                nextStartedOf(IncreaseDiagnosisActivity.class)).setup();
        IncreaseDiagnosisActivity screen = controller.get();
        // Two chapters means the root level has loaded. Before any point is chosen there is no
        // score, so the accuracy text holds the placeholder, the score is INVISIBLE (it keeps its
        // space) and the header is GONE.
        waitFor(() -> knowledgeFragment(screen).chapterAdapter.getItemCount() == 2);
        assertEquals("未测评", screen.binding.accuracyText.getText().toString());
        assertEquals(View.INVISIBLE, screen.binding.scoreText.getVisibility());
        assertEquals(View.GONE, screen.binding.headerLayout.getVisibility());
        assertEquals(List.of("数与式", "图形与几何"), texts(knowledgeFragment(screen).binding.chapterList));

        row(knowledgeFragment(screen).binding.chapterList, 0).performClick();
        // Both conditions are needed: pid shows the fragment moved into chapter f1, and the count
        // shows that chapter's children were bound.
        waitFor(() -> knowledgeFragment(screen).pid.equals("f1") && knowledgeFragment(screen).chapterAdapter.getItemCount() == 1);
        row(knowledgeFragment(screen).binding.chapterList, 0).performClick();
        // At the second level the fragment fills knowledgeAdapter instead of chapterAdapter, and
        // the header appears with the breadcrumb path and the score.
        waitFor(() -> knowledgeFragment(screen).pid.equals("f11") && knowledgeFragment(screen).knowledgeAdapter.getItemCount() == 3);
        KnowledgePointFragment points = knowledgeFragment(screen);
        assertEquals(View.VISIBLE, screen.binding.headerLayout.getVisibility());
        assertEquals(List.of("初中数学", "数与式", "有理数"), texts(screen.binding.tagContainer));
        assertEquals("100分", screen.binding.accuracyText.getText().toString());
        // A point that has a video gets a second text in its row; the third row shows only its
        // name.
        assertEquals(List.of("正数和负数的概念", "视频"), texts(row(points.binding.knowledgeList, 0)));
        assertEquals(List.of("相反数的意义"), texts(row(points.binding.knowledgeList, 2)));

        // Tapping a point with a video starts the video screen for k1. The default of true in
        // getBooleanExtra makes the check fail if the is_course extra is missing.
        row(points.binding.knowledgeList, 0).performClick();
        Intent video = nextStartedOf(KnowledgeVideoPlayActivity.class);
        assertEquals("k1", video.getStringExtra("id"));
        assertFalse(video.getBooleanExtra("is_course", true));
        // 看完视频回来，列表还在
        controller.pause().stop().restart().start().resume();
        waitFor(() -> knowledgeFragment(screen).knowledgeAdapter.getItemCount() == 3);
        row(knowledgeFragment(screen).binding.knowledgeList, 2).performClick();
        // A point without a video opens the diagnosis web page instead; chapter_id and book_id
        // stay empty on this path.
        assertEquals("file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=k3&chapter_id=&subject_id=2&book_id=",
                nextStartedOf(X5WebViewActivity.class).getStringExtra("url"));

        // The score text opens the report, and its percent is waited for because the report fills
        // after its request answers.
        screen.binding.scoreText.performClick();
        ChapterReportActivity report = Robolectric.buildActivity(ChapterReportActivity.class,
                nextStartedOf(ChapterReportActivity.class)).setup().get();
        waitFor(() -> report.binding.tvPercent.getText().toString().equals("100"));
        assertEquals("本次测评共3题，用时300秒", report.binding.tvSummary.getText().toString());
        report.finish();

        // The average text creates a test on the stub server first. lastTest reads that test back,
        // so the expected URL can carry its generated id.
        screen.binding.averageText.performClick();
        Intent paper = nextStartedOf(X5WebViewActivity.class);
        JsonObject test = lastTest(api);
        assertEquals("有理数 知识点测评", test.get("title").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + test.get("id").getAsString() + "&subject_id=2",
                paper.getStringExtra("url"));

        // 点面包屑回到第一层
        screen.binding.tagContainer.getChildAt(0).performClick();
        // The first breadcrumb returns pid to "0", the root, and the root's two chapters come
        // back.
        waitFor(() -> knowledgeFragment(screen).pid.equals("0") && knowledgeFragment(screen).chapterAdapter.getItemCount() == 2);
        // Idling runs the posted UI updates, so the header visibility reflects the root level
        // before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.binding.headerLayout.getVisibility());
    }
}
