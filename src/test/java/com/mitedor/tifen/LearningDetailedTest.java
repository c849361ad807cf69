/*
 * Checks the learning-bean history screen. It covers range choices from the filter menu, a custom
 * range set with two date pickers, and the list the stub server returns, where the first row of
 * each day carries a slash-dated header. The helpers build on each other: chooseRange opens the
 * menu and taps an entry found by its text, pickDate drives the latest date dialog, and
 * customRange combines them and confirms. Every test starts through open(), so list checks begin
 * on a screen whose first load has answered.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mitedor.tifen.activity.learning.LearningDetailedActivity;
import com.mitedor.tifen.bean.learning.CreditsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import app.ui.dialog.LoadingHelper;

@RunWith(RobolectricTestRunner.class)
public class LearningDetailedTest extends ApiTestBase {

    /**
     * Waits until the student's balance of 300 shows, so the first request has answered before any
     * range is chosen.
     */
    private LearningDetailedActivity open() throws InterruptedException {
        signIn("student1");
        LearningDetailedActivity screen = Robolectric.buildActivity(LearningDetailedActivity.class).setup().get();
        waitFor(() -> "300".equals(screen.binding.tvCreditsNum.getText().toString()));
        return screen;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text.
     * It returns null when nothing matches.
     */
    private static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void chooseRange(LearningDetailedActivity screen, String range) {
        click(screen.binding.tvFilter);
        // The menu entry is searched from the window's decor view, which covers every view
        // attached to the window and not only the activity content.
        click(text(screen.getWindow().getDecorView(), range));
    }

    private static void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 and LocalDate counts them from 1, hence the minus
        // one: a March date becomes month 2.
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button hands the date to the field; without it the field stays
        // unset.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses 自定义时间, picks both dates and confirms. */
    private static void customRange(LearningDetailedActivity screen, LocalDate start, LocalDate end) {
        chooseRange(screen, "自定义时间");
        pickDate(screen.binding.tvStartTime, start);
        pickDate(screen.binding.tvEndTime, end);
        click(screen.binding.tvConfirm);
    }

    @Test
    public void rangesListTheBeansOfTheirDaysNewestFirstUnderDayHeaders() throws Exception {
        LearningDetailedActivity screen = open();
        assertEquals(0, screen.adapter.getItemCount()); // nothing earned today
        chooseRange(screen, "最近7日");
        waitFor(() -> screen.adapter.getItemCount() == 3);
        assertEquals("完成作业", screen.adapter.items.get(0).getName());
        // The header is yesterday's ISO date with its dashes replaced by slashes.
        assertEquals(LocalDate.now().minusDays(1).toString().replace('-', '/'), screen.adapter.items.get(0).getHeader_time());
        assertEquals("每日签到", screen.adapter.items.get(1).getName());
        assertNull(screen.adapter.items.get(1).getHeader_time()); // same day as the row above
        assertEquals("视频学习", screen.adapter.items.get(2).getName());

        // A range from 13 days ago to 2 days ago leaves out yesterday's two rows, so only the
        // video row and the test row remain.
        customRange(screen, LocalDate.now().minusDays(13), LocalDate.now().minusDays(2));
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("视频学习", screen.adapter.items.get(0).getName());
        assertEquals("阶段智能测评", screen.adapter.items.get(1).getName());
    }

    @Test
    public void oneDayRangeListsThatDayAndAnAnswerWithNoListEmptiesIt() throws Exception {
        LearningDetailedActivity screen = open();
        // A range whose start and end are the same day still includes that day.
        customRange(screen, LocalDate.now().minusDays(1), LocalDate.now().minusDays(1));
        waitFor(() -> screen.adapter.getItemCount() == 2);
        assertEquals("完成作业", screen.adapter.items.get(0).getName());
        assertEquals("每日签到", screen.adapter.items.get(1).getName());

        // Passing a parsed answer with a null creditsList straight to showCredits checks that the
        // screen empties the list instead of keeping the old rows.
        screen.showCredits(new Gson().fromJson("{\"creditsNum\":\"300\",\"creditsList\":null}", CreditsBean.DataBean.class));
        assertEquals(0, screen.adapter.getItemCount());
    }

    @Test
    public void customRangeWithoutDatesIsRefusedLocally() throws Exception {
        LearningDetailedActivity screen = open();
        chooseRange(screen, "自定义时间");
        click(screen.binding.tvConfirm);
        waitForToast("请选择时间");
        // The loading dialog never appeared, so the missing dates are caught before any request is
        // made.
        assertFalse(LoadingHelper.getInstance().isShowing()); // nothing was sent
    }
}
