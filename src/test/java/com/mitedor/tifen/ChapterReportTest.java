/*
 * Drives the chapter report screen in Robolectric. The first test opens it from a textbook page's
 * score button, checks that it starts on the latest assessment, steps back one assessment and then
 * starts a new chapter test. The second opens a chapter that has no assessments and checks that
 * stepping does nothing. Both tests sign in first and build the screen from the intent the
 * previous step started, using helpers from TextbookStudyTest. The screen fills itself
 * asynchronously, so values are read only after waitFor polls for them.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.TextbookStudyTest.lastTest;
import static com.mitedor.tifen.TextbookStudyTest.nextStartedOf;
import static com.mitedor.tifen.TextbookStudyTest.page;
import static com.mitedor.tifen.TextbookStudyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ChapterReportActivity;
import com.mitedor.tifen.activity.IncreaseActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChapterReportTest extends ApiTestBase {

    @Test
    public void chapterReportStepsThroughItsAssessments() throws Exception {
        signIn("student1");
        // Opens the textbook screen through TextbookStudyTest's helper. The wait below needs its
        // adapter to hold exactly two items before any page is looked up by title.
        IncreaseActivity book = TextbookStudyTest.open("2", "13", "1");
        waitFor(() -> book.mAdapter != null && book.mAdapter.getItemCount() == 2);
        // Runs queued main-looper work for 100 ms of Robolectric time so the pages are bound
        // before one is found by its title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The score button must start ChapterReportActivity. Its intent is taken next and the
        // screen is built from it, so the screen gets the chapter's extras.
        page(book, "第一章 有理数").findViewById(R.id.score_button).performClick();
        ChapterReportActivity screen = Robolectric.buildActivity(ChapterReportActivity.class,
                nextStartedOf(ChapterReportActivity.class)).setup().get();
        assertEquals("第一章 有理数", screen.binding.titleBar.tvTitle.getText().toString());

        // 默认是最近一次测评
        waitFor(() -> screen.binding.tvPercent.getText().toString().equals("75"));
        // selectIndex counts from 1 here: the later of the two labels gives 2, and stepping back
        // below gives 1.
        assertEquals(List.of("1", "2"), screen.labelList);
        assertEquals(2, screen.binding.chartView.selectIndex);
        assertEquals("本次测评共4题，用时480秒", screen.binding.tvSummary.getText().toString());
        // The expected day is formatted with SimpleDateFormat in the JVM's default time zone, so
        // it follows the zone the test runs in instead of being a fixed string.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765152000000L)), screen.binding.tvFinishTime.getText().toString());
        assertEquals("2", screen.binding.tvClearanceNum.getText().toString());
        assertEquals("1", screen.binding.tvWeakNum.getText().toString());
        // The easy, medium and hard counts, 1 + 2 + 1, add up to the 4 questions the summary
        // reports.
        assertEquals(List.of("共1题", "共2题", "共1题"), List.of(screen.binding.tvSimpleNum.getText().toString(),
                screen.binding.tvMediumNum.getText().toString(), screen.binding.tvDifficultNum.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // Each knowledge row contributes three texts (name, count and percent, video link), so the
        // first six texts cover two rows. The third row is checked through the adapter's items
        // instead.
        assertEquals(List.of("正数和负数的概念", "2题/100%", "看视频", "数轴的三要素", "1题/100%", "看视频"),
                texts(screen.binding.rvKnowledge).subList(0, 6));
        assertEquals("相反数的意义", screen.knowledgeAdapter.items.get(2).getName());
        assertEquals(0, screen.knowledgeAdapter.items.get(2).getPercent());
        // There is one right-or-wrong cell per question, so 4 matches the summary's question
        // count.
        assertEquals(4, screen.binding.rvIsRight.getCount());

        // Stepping to the previous assessment reloads every figure. The wait polls until the
        // percent becomes 60, and only then are the other values read.
        click(screen.binding.tvPrevious);
        waitFor(() -> screen.binding.tvPercent.getText().toString().equals("60"));
        assertEquals(1, screen.binding.chartView.selectIndex);
        assertEquals("本次测评共5题，用时600秒", screen.binding.tvSummary.getText().toString());
        assertEquals("0", screen.prevChapterId);
        assertEquals("9002", screen.nextChapterId);

        // Starting a test both records a new test in the API state and opens the paper page.
        // lastTest returns that record, so the URL can be compared against its generated id.
        click(screen.binding.tvMakeTest);
        Intent paper = nextStartedOf(X5WebViewActivity.class);
        JsonObject test = lastTest(api);
        assertEquals("3011", test.get("chapter_id").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + test.get("id").getAsString() + "&subject_id=2",
                paper.getStringExtra("url"));
    }

    @Test
    public void chapterWithoutAssessmentsLeavesPreviousAndNextIdle() throws Exception {
        signIn("student1");
        // The third argument is null here. The activity is then built from the intent that
        // newInstance started.
        ChapterReportActivity.newInstance("2", "3012", null, "第二章 整式的加减");
        ChapterReportActivity screen = Robolectric.buildActivity(ChapterReportActivity.class,
                nextStartedOf(ChapterReportActivity.class)).setup().get();
        // chapterList stays null until the assessment list arrives, so this wait separates "not
        // loaded" from "loaded and empty".
        waitFor(() -> screen.chapterList != null);
        assertEquals(0, screen.chapterList.size());
        // With an empty list, previous and next must not move anywhere. The 100 ms idle lets any
        // posted work run before the percent is checked to still be blank.
        click(screen.binding.tvPrevious);
        click(screen.binding.tvNext);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("", screen.binding.tvPercent.getText().toString());
    }
}
