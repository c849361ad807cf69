/*
 * Covers the homework list and what each homework state leads to: an unfinished one opens its test
 * page, an ended one is refused, a finished one shows its result screen, and one with videos plays
 * them before its test. openFromClass reaches the list through a class's settings with the class
 * fixed, while the filter test launches with no class and picks one in a popup. Screens are built
 * with ClassListTest.open, and webRoute checks that a started intent targets the H5 screen before
 * returning its url. The last test checks the subject popup alone on a bare activity.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.HomeworkActivity;
import com.mitedor.tifen.activity.HomeworkVideoActivity;
import com.mitedor.tifen.activity.TaskResultActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.SubjectBean;
import com.mitedor.tifen.popup.HomeWorkPopup;
import com.mitedor.tifen.popup.HomeworkTaskPopup;
import com.mitedor.tifen.popup.PointNumPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends ApiTestBase {

    /** The homework of 初二(3)班, from its class settings. */
    private HomeworkActivity openFromClass() throws Exception {
        signIn("student1");
        // The class 初二(3)班 with id 201; the fourth argument, 2, reappears as plate_id in the test
        // routes.
        ClassSetActivity.startClassSet("初二(3)班", "201", "2", "", "", "30001");
        click(open(ClassSetActivity.class).binding.itemHomework);
        HomeworkActivity homework = open(HomeworkActivity.class);
        // Three homeworks: 英语阅读理解 first, one in progress second and one finished third.
        waitFor(() -> homework.homeworkAdapter.getItemCount() == 3);
        return homework;
    }

    private static void tap(HomeworkActivity homework, int position, String title) {
        // Scrolls first so the row is laid out and its title can be found among the window's
        // views.
        homework.binding.recycler.scrollToPosition(position);
        clickText(homework.getWindow().getDecorView(), title);
    }

    private static String webRoute(Intent next) {
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void unfinishedHomeworkStartsItsTest() throws Exception {
        HomeworkActivity homework = openFromClass();
        // With the class fixed, the toolbar's class filter is hidden.
        assertEquals(View.GONE, homework.binding.toolbar.rightText.getVisibility());
        assertEquals("英语阅读理解", homework.homeworkList.get(0).getTitle());
        assertEquals("进行中", homework.homeworkList.get(1).getHw_status());
        assertEquals("已完成", homework.homeworkList.get(2).getHw_status());
        tap(homework, 1, "古诗文默写");
        Intent next = awaitNextStarted();
        assertEquals("file:///android_asset/www/index.html#/exam/homework?homework_id=502&plate_id=2", webRoute(next));
    }

    @Test
    public void filterByClassAndEndedHomeworkIsRefused() throws Exception {
        signIn("student1");
        // No class is given, so the toolbar offers the class filter.
        HomeworkActivity.launch(null, "2", false);
        HomeworkActivity homework = open(HomeworkActivity.class);
        waitFor(() -> homework.homeworkAdapter.getItemCount() == 3);

        click(homework.binding.toolbar.rightText);
        HomeworkTaskPopup classes = popup(homework, HomeworkTaskPopup.class);
        waitFor(() -> classes.listView.getCount() == 2);
        classes.confirmView.performClick();
        // Confirming with nothing checked is refused with a toast, and the popup stays open.
        waitForToast("请选择班级");
        // getView builds a fresh row for position 1; clicking its check box must still record the
        // choice in the adapter even though that row is not attached to the list.
        View row = classes.listView.getAdapter().getView(1, null, classes.listView);
        row.findViewById(R.id.check_box).performClick();
        classes.confirmView.performClick();
        // Confirming with a class picked reloads the list for that class alone and closes the
        // popup.
        waitFor(() -> homework.homeworkAdapter.getItemCount() == 1);
        assertNull(popup(homework, HomeworkTaskPopup.class));
        assertEquals("已结束", homework.homeworkList.get(0).getHw_status());

        tap(homework, 0, "趣味几何");
        waitForToast("作业已结束");
        // The ended homework starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void finishedHomeworkShowsItsResult() throws Exception {
        HomeworkActivity homework = openFromClass();
        tap(homework, 2, "一元一次方程练习");
        TaskResultActivity result = open(TaskResultActivity.class);
        // Two right out of three gives 66%, so the percentage is cut down rather than rounded up
        // to 67.
        waitFor(() -> result.binding.percentView.getText().toString().equals("66%"));
        assertEquals("一元一次方程练习", result.binding.taskTitleView.getText().toString());
        assertEquals("2题", result.binding.rightCountView.getText().toString());
        assertEquals("1题", result.binding.wrongCountView.getText().toString());
        assertEquals(3, result.binding.isRightRecycler.getCount());
        assertNotNull(shown(result.getWindow().getDecorView(), "移项与合并同类项"));
        // A bean reward popup also appears on the result screen.
        waitFor(() -> popup(result, PointNumPopup.class) != null); // beans for the answers

        click(result.binding.detailButton);
        // The detail button opens the answers page at the first question.
        assertEquals("file:///android_asset/www/index.html#/exam/homework/detail?test_id=9001&index=0", webRoute(nextStarted()));
        // Tapping the first video opens the video list, where the test button stays hidden for a
        // finished homework.
        result.binding.videoRecycler.performItemClick(null, 0, 0);
        HomeworkVideoActivity videos = open(HomeworkVideoActivity.class);
        waitFor(() -> videos.adapter.getCount() == 1);
        assertEquals(View.GONE, videos.binding.testButton.getVisibility());
    }

    @Test
    public void homeworkWithVideosPlaysThemBeforeTheTest() throws Exception {
        HomeworkActivity homework = openFromClass();
        tap(homework, 0, "英语阅读理解");
        HomeworkVideoActivity videos = open(HomeworkVideoActivity.class);
        waitFor(() -> videos.adapter.getCount() == 2);
        View screen = videos.getWindow().getDecorView();
        waitFor(() -> shown(screen, "阅读理解解题技巧") != null);
        videos.binding.videoList.performItemClick(null, 1, 1);
        // Waiting on logId makes sure the choice of the second video has been handled before the
        // player is checked.
        waitFor(() -> videos.logId != null);
        assertEquals("https://video.learning.example/hw73.mp4", videos.player.url);
        assertEquals("长难句分析", videos.binding.videoTitle.getText().toString());

        clickText(screen, "去做作业");
        Intent next = awaitNextStarted();
        assertEquals("file:///android_asset/www/index.html#/exam/homework?homework_id=503&plate_id=2", webRoute(next));

        // Leaving the screen sends the viewing log; its fields are read from the API state once
        // the screen has finished.
        videos.onBackPressed();
        waitFor(videos::isFinishing);
        JsonObject log = api.state.getAsJsonObject("course").getAsJsonArray("video_logs").get(0).getAsJsonObject();
        assertEquals("73", log.get("course_id").getAsString());
        assertEquals("503", log.get("homework_id").getAsString());
        assertEquals("455", log.get("total_duration").getAsString());
    }

    @Test
    public void subjectPopupConfirmsOnlyAPickedSubject() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubjectBean.DataBean math = new SubjectBean.DataBean();
        math.id = "2";
        math.name = "数学";
        // An array because the lambda cannot assign local variables; it holds the id, then the
        // name.
        String[] confirmed = new String[2];
        HomeWorkPopup subjects = new HomeWorkPopup(host, "选择科目", List.of(math), (id, name) -> {
            confirmed[0] = id;
            confirmed[1] = name;
        });
        subjects.show();
        assertNotNull(shown(host.getWindow().getDecorView(), "选择科目"));
        click(subjects.confirmView);
        // Confirming without a pick gives a toast and leaves the callback uncalled.
        waitForToast("请先选择科目");
        clickText(host.getWindow().getDecorView(), "数学");
        click(subjects.confirmView);
        assertArrayEquals(new String[]{"2", "数学"}, confirmed);
    }
}
