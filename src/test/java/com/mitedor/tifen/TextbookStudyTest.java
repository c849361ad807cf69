/*
 * Tests IncreaseActivity, the study screen for one textbook, and the screens it opens. These
 * include chapter pages with section scores, the CustomPartPopup for changing term and edition,
 * and chapter tests and stage diagnoses that open X5WebViewActivity with a paper URL. They also
 * cover the top menu, refusals, and how often chapters are requested. Each test signs in through
 * ApiTestBase, drives views on the main looper, and checks results both in views and in api.state.
 * The static helpers find rows, pages, texts and the last created test. counted wraps a server
 * route to count its requests.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.DiagnoseExamActivity;
import com.mitedor.tifen.activity.DiagnoseListActivity;
import com.mitedor.tifen.activity.ImproveActivity;
import com.mitedor.tifen.activity.IncreaseActivity;
import com.mitedor.tifen.activity.IncreaseDiagnosisActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.popup.CustomPartPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TextbookStudyTest extends ApiTestBase {

    static IncreaseActivity open(String subject, String grade, String edition) {
        // newInstance starts the activity through the application. open builds it from that
        // started intent, so the screen receives exactly the extras newInstance set.
        IncreaseActivity.newInstance(subject, grade, edition);
        return Robolectric.buildActivity(IncreaseActivity.class, nextStarted()).setup().get();
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown requires the view and all its ancestors to be visible. Buttons extend TextView,
        // so their labels are collected too. The walk is depth-first in child order, which gives
        // the order of the lists asserted below.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for rows it has laid out. Scrolling and then idling the
        // looper ensures the holder for position exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View page(IncreaseActivity screen, String title) {
        // Only pages the pager has already created are its children. A chapter whose page does not
        // exist yet fails with AssertionError.
        for (int i = 0; i < screen.binding.chapterPager.getChildCount(); i++) {
            View page = screen.binding.chapterPager.getChildAt(i);
            if (texts(page).contains(title)) return page;
        }
        throw new AssertionError("no page " + title);
    }

    /** The test made last, as the stand-in holds it. */
    static JsonObject lastTest(ApiServer api) {
        JsonArray tests = api.state.getAsJsonObject("textbook").getAsJsonArray("tests");
        // The test the app created most recently is the last element of textbook.tests; on an
        // empty array, get(-1) throws.
        return tests.get(tests.size() - 1).getAsJsonObject();
    }

    static Intent nextStartedOf(Class<?> screen) throws InterruptedException {
        Intent next = awaitNextStarted();
        // The helper asserts the screen's class and returns the intent, so the caller can read its
        // extras or build the activity from it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void studyBookByChaptersAndScores() throws Exception {
        signIn("student1");
        IncreaseActivity screen = open("2", "13", "1");
        // mAdapter can still be null when polling starts, so it is checked before getItemCount.
        // Both the chapter list and the top menu must hold two items each.
        waitFor(() -> screen.mAdapter != null && screen.mAdapter.getItemCount() == 2 && screen.mTopAdapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pager turns to its chapter 50 ms later
        assertEquals("数学", screen.binding.toolbar.title.getText().toString());
        assertEquals("七年级上册人教版", screen.binding.toolbar.rightText.getText().toString());
        // 停在最近测评过的第一章，显示最近一次单元测评的分数
        assertEquals("3011", screen.chapterId);
        assertTrue(texts(screen.binding.chapterPager).containsAll(List.of("第一章 有理数", "75分")));
        // Row 0 must begin with exactly these three texts in this order. Row 1 only has to contain
        // its section and point scores somewhere.
        assertEquals(List.of("1.1 正数和负数", "80分", "暂无数据"), texts(row(screen.binding.recycler, 0)).subList(0, 3));
        assertTrue(texts(row(screen.binding.recycler, 1)).containsAll(List.of("1.2 有理数", "71分", "数轴", "75分", "相反数", "67分")));

        screen.binding.chapterPager.setCurrentItem(1);
        // The test waits on both the count and the first name, so the old chapter's list cannot
        // satisfy the wait.
        waitFor(() -> screen.mAdapter.getItemCount() == 1 && screen.mAdapter.items.get(0).getName().equals("2.1 整式"));
        assertEquals("3012", screen.chapterId);
        assertTrue(texts(row(screen.binding.recycler, 0)).containsAll(List.of("2.1 整式", "未测")));

        screen.binding.chapterPager.setCurrentItem(0);
        waitFor(() -> screen.mAdapter.getItemCount() == 2);
        // The next_button of section 1.1 opens ImproveActivity for chapter 30111 of book 301.
        row(screen.binding.recycler, 0).findViewById(R.id.next_button).performClick();
        Intent improve = nextStarted();
        assertEquals(ImproveActivity.class.getName(), improve.getComponent().getClassName());
        assertEquals("30111", improve.getStringExtra("chapter_id"));
        assertEquals("301", improve.getStringExtra("book_id"));
    }

    @Test
    public void switchTermAndEditionSavesTheBookAndReloads() throws Exception {
        signIn("student1");
        IncreaseActivity screen = open("2", "13", "1");
        waitFor(() -> screen.mAdapter != null && screen.mAdapter.getItemCount() == 2);
        click(screen.binding.toolbar.rightText);
        waitFor(() -> screen.mPartPopup != null && screen.mPartPopup.isShown());
        CustomPartPopup popup = screen.mPartPopup;
        shadowOf(Looper.getMainLooper()).idle();
        // The first list holds terms and the second holds the editions of the selected term. For
        // 七年级上册 that is only 人教版.
        assertEquals(List.of("七年级上册", "七年级下册"), texts(popup.firstListView));
        assertEquals(List.of("人教版"), texts(popup.secondListView));

        // performItemClick(null, position, id) calls the list's item listener without a row view.
        // Picking term 1 reloads the editions asynchronously, hence the wait for two.
        popup.firstListView.performItemClick(null, 1, 1);
        waitFor(() -> popup.secondList.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("人教版", "北师大版"), texts(popup.secondListView));
        popup.secondListView.performItemClick(null, 0, 0);
        // Picking an edition closes the popup at once. The book reload happens afterwards, which
        // is why the test waits below.
        assertFalse(popup.isShown());

        // 七年级下册人教版整本书一页：没有章节翻页，各章带着小节
        waitFor(() -> "2".equals(screen.viewMode) && screen.mAdapter.getItemCount() == 1);
        assertEquals(View.GONE, screen.binding.chapterPager.getVisibility());
        assertTrue(texts(row(screen.binding.recycler, 0)).containsAll(List.of("第五章 相交线与平行线", "未测", "5.1 相交线")));
        // The choice is saved on the server as soon as the edition is picked, before the user does
        // anything else.
        assertEquals("302", chosenBook("1001", "2"));

        click(screen.binding.toolbar.rightText);
        // Each tap creates a new popup, so the test waits for one that differs from the previous
        // popup. The new popup keeps 七年级下册, so edition index 1 is 北师大版.
        waitFor(() -> screen.mPartPopup != popup && screen.mPartPopup.isShown());
        screen.mPartPopup.secondListView.performItemClick(null, 1, 1);

        // 七年级下册北师大版按知识点和课程列出
        waitFor(() -> "3".equals(screen.viewMode) && screen.mVideoAdapter.getItemCount() == 1);
        assertEquals("七年级下册北师大版", screen.binding.toolbar.rightText.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.chapterPager.getVisibility());
        assertEquals("303", screen.bookId);
        assertEquals("正方体的展开与折叠", screen.mKnowledgeAdapter.items.get(0).getName());
        assertEquals("立体图形的展开", screen.mVideoAdapter.items.get(0).getTitle());
        assertEquals("303", chosenBook("1001", "2"));
    }

    private String chosenBook(String userId, String subjectId) {
        // A linear search in which the first matching entry wins. It returns null when the user
        // has no choice for the subject.
        for (JsonElement e : api.state.getAsJsonObject("textbook").getAsJsonArray("chosen")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("user_id").getAsString().equals(userId) && c.get("subject_id").getAsString().equals(subjectId)) {
                return c.get("book_id").getAsString();
            }
        }
        return null;
    }

    @Test
    public void chapterTestOpensItsPaper() throws Exception {
        signIn("student1");
        IncreaseActivity screen = open("2", "13", "1");
        waitFor(() -> screen.mAdapter != null && screen.mAdapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This chapter's detail_button makes the app create a test on the server and open its
        // paper. The URL carries the new test id, the subject and the chapter.
        page(screen, "第一章 有理数").findViewById(R.id.detail_button).performClick();
        Intent paper = nextStartedOf(X5WebViewActivity.class);
        JsonObject test = lastTest(api);
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + test.get("id").getAsString()
                + "&subject_id=2&chapter_id=3011", paper.getStringExtra("url"));
        assertEquals("第一章 有理数 单元测评", test.get("title").getAsString());
        assertEquals("1001", test.get("user_id").getAsString());
        // A newly created test has no answers field.
        assertFalse(test.has("answers"));
    }

    @Test
    public void menuOpensKnowledgePracticeAndBookReview() throws Exception {
        signIn("student1");
        // plate_name is written before the screen opens, and the practice screen receives it as an
        // extra.
        SPUtils.getInstance("user").put("plate_name", "初中", true);
        IncreaseActivity screen = open("2", "13", "1");
        waitFor(() -> screen.mTopAdapter.getItemCount() == 2);
        assertEquals(List.of("知识点练习", "阶段诊断"), texts(screen.binding.topRecycler));
        row(screen.binding.topRecycler, 0).performClick();
        Intent practice = nextStartedOf(IncreaseDiagnosisActivity.class);
        assertEquals("2", practice.getStringExtra("subject_id"));
        assertEquals("初中", practice.getStringExtra("plate_name"));
        assertEquals("数学", practice.getStringExtra("subject_name"));

        row(screen.binding.topRecycler, 1).performClick();
        Intent review = nextStartedOf(DiagnoseListActivity.class);
        DiagnoseListActivity list = Robolectric.buildActivity(DiagnoseListActivity.class, review).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("第一章 阶段诊断（基础）", "期中阶段诊断（提高）"), texts(list.binding.recycler));
        assertEquals("数学", list.binding.titleBar.title.getText().toString());
        // The list's subtitle joins term and edition with a space, while IncreaseActivity's
        // toolbar joins them with none.
        assertEquals("七年级上册 人教版", list.binding.subtitle.getText().toString());
    }

    @Test
    public void stageDiagnosisIsSetUpAndOpensItsPaper() throws Exception {
        signIn("student1");
        // Like newInstance, launch starts the activity through the application; the test builds it
        // from the started intent.
        DiagnoseListActivity.launch("301", "2", "数学", "七年级上册", "人教版");
        ActivityController<DiagnoseListActivity> list = Robolectric.buildActivity(DiagnoseListActivity.class, nextStarted()).setup();
        waitFor(() -> list.get().adapter.getItemCount() == 2);
        row(list.get().binding.recycler, 0).performClick();
        DiagnoseExamActivity setup = Robolectric.buildActivity(DiagnoseExamActivity.class, nextStartedOf(DiagnoseExamActivity.class)).setup().get();
        waitFor(() -> setup.chapterAdapter.getCount() == 2);
        // A full second of virtual time lets delayed posts run. The texts are compared from index
        // 1, so the screen's first text is not pinned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("阶段诊断", "诊断方式", "基础", "提高", "诊断章节", "第一章 有理数"), texts(setup.binding.getRoot()).subList(1, 7));
        assertEquals("第二章 整式的加减", setup.chapterAdapter.items.get(1).getName());

        click(setup.binding.startButton);
        // Pressing start with neither a mode nor a chapter chosen shows this notice in the window.
        assertTrue(shown(setup.getWindow().getDecorView(), "请选择诊断方式和章节") != null);
        setup.binding.modeList.performItemClick(null, 1, 1);
        // Mode 1 is 提高 and chapter 1 is 第二章 整式的加减, and the new test's title combines them. A stage
        // paper's URL carries no chapter_id, unlike a chapter test's.
        setup.binding.chapterList.performItemClick(null, 1, 1);
        click(setup.binding.startButton);
        Intent paper = nextStartedOf(X5WebViewActivity.class);
        JsonObject test = lastTest(api);
        assertEquals("第二章 整式的加减 阶段诊断（提高）", test.get("title").getAsString());
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=" + test.get("id").getAsString() + "&subject_id=2",
                paper.getStringExtra("url"));
        assertTrue(setup.isFinishing());

        // Sending the list back through stop and restart makes it load again, and it now holds the
        // new diagnosis as its third item.
        list.pause().stop().restart().start().resume();
        waitFor(() -> list.get().adapter.getItemCount() == 3);
        assertEquals("第二章 整式的加减 阶段诊断（提高）", list.get().adapter.items.get(2).getTitle());
    }

    @Test
    public void refusalsAreShown() throws Exception {
        // Without a sign-in, the screen shows 请先登录 and leaves the top menu empty.
        IncreaseActivity guest = open("2", "13", "1");
        waitForToast("请先登录");
        assertEquals(0, guest.mTopAdapter.getItemCount());

        signIn("student1");
        // For grade "12" the server reports no such textbook, so viewMode is never set.
        IncreaseActivity screen = open("2", "12", "1");
        waitForToast("暂无该教材");
        assertNull(screen.viewMode);
    }

    /** Counts the requests the stand-in answers on this path. */
    static AtomicInteger counted(ApiServer api, String path) {
        // routes is a private field read by reflection. The path must already have a handler;
        // otherwise handler is null and the first counted request throws.
        Map<String, Function<ApiServer.Request, JsonObject>> routes = ReflectionHelpers.getField(api, "routes");
        Function<ApiServer.Request, JsonObject> handler = routes.get(path);
        AtomicInteger asked = new AtomicInteger();
        // Replacing the route with a wrapper that counts and then delegates leaves the answers
        // unchanged. Call counted before the requests it should count.
        api.route(path, r -> {
            asked.incrementAndGet();
            return handler.apply(r);
        });
        return asked;
    }

    @Test
    public void screenBackInFrontAsksOnceForEachChapterTurnedTo() throws Exception {
        // The counter is installed before sign-in, so the first chapter load counts as request 1.
        AtomicInteger asked = counted(api, "/subjectsbook/chaptersBook");
        signIn("student1");
        IncreaseActivity.newInstance("2", "13", "1");
        ActivityController<IncreaseActivity> book = Robolectric.buildActivity(IncreaseActivity.class, nextStarted()).setup();
        waitFor(() -> book.get().mAdapter != null && book.get().mAdapter.getItemCount() == 2);
        book.pause().stop().restart().start().resume();
        // Coming back to the front asks exactly once more (2 in total), not once per lifecycle
        // step.
        waitFor(() -> asked.get() == 2 && book.get().mAdapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        book.get().binding.chapterPager.setCurrentItem(1);
        waitFor(() -> book.get().mAdapter.getItemCount() == 1);
        // A real 200 ms sleep, then an idle, gives any late or repeated request time to arrive.
        // Turning to chapter 2 must add exactly one request, for 3 in total.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, asked.get());
    }

    @Test
    public void bookWithoutChaptersOpensWithAnEmptyList() throws Exception {
        // Book 304 has subject 2, grade 13, edition 2 and view_mode "1", but no chapters in the
        // state. The screen still asks for chapters once and shows an empty list.
        JsonObject book = new JsonObject();
        for (String[] kv : new String[][]{{"id", "304"}, {"subject_id", "2"}, {"subject_name", "数学"}, {"grade_id", "13"},
                {"edition_id", "2"}, {"view_mode", "1"}}) {
            book.addProperty(kv[0], kv[1]);
        }
        api.state.getAsJsonObject("textbook").getAsJsonArray("books").add(book);
        AtomicInteger asked = counted(api, "/subjectsbook/chaptersBook");
        signIn("student1");
        IncreaseActivity screen = open("2", "13", "2");
        waitFor(() -> asked.get() == 1 && screen.mTopAdapter.getItemCount() == 2);
        assertEquals("七年级上册北师大版", screen.binding.toolbar.rightText.getText().toString());
        assertEquals(0, screen.mAdapter.getItemCount());
    }
}
