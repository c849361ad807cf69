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

    private LearningDetailedActivity open() throws InterruptedException {
        signIn("student1");
        LearningDetailedActivity a = Robolectric.buildActivity(LearningDetailedActivity.class).setup().get();
        waitFor(() -> "300".equals(a.binding.tvCreditsNum.getText().toString()));
        return a;
    }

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

    private static void chooseRange(LearningDetailedActivity a, String range) {
        click(a.binding.tvFilter);
        click(text(a.getWindow().getDecorView(), range));
    }

    private static void pickDate(View field, LocalDate date) {
        click(field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Chooses 自定义时间, picks both dates and confirms. */
    private static void customRange(LearningDetailedActivity a, LocalDate start, LocalDate end) {
        chooseRange(a, "自定义时间");
        pickDate(a.binding.tvStartTime, start);
        pickDate(a.binding.tvEndTime, end);
        click(a.binding.tvConfirm);
    }

    @Test
    public void rangesListTheBeansOfTheirDaysNewestFirstUnderDayHeaders() throws Exception {
        LearningDetailedActivity a = open();
        assertEquals(0, a.adapter.getItemCount()); // nothing earned today
        chooseRange(a, "最近7日");
        waitFor(() -> a.adapter.getItemCount() == 3);
        assertEquals("完成作业", a.adapter.items.get(0).getName());
        assertEquals(LocalDate.now().minusDays(1).toString().replace('-', '/'), a.adapter.items.get(0).getHeader_time());
        assertEquals("每日签到", a.adapter.items.get(1).getName());
        assertNull(a.adapter.items.get(1).getHeader_time()); // same day as the row above
        assertEquals("视频学习", a.adapter.items.get(2).getName());

        customRange(a, LocalDate.now().minusDays(13), LocalDate.now().minusDays(2));
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals("视频学习", a.adapter.items.get(0).getName());
        assertEquals("阶段智能测评", a.adapter.items.get(1).getName());
    }

    @Test
    public void oneDayRangeListsThatDayAndAnAnswerWithNoListEmptiesIt() throws Exception {
        LearningDetailedActivity a = open();
        customRange(a, LocalDate.now().minusDays(1), LocalDate.now().minusDays(1));
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals("完成作业", a.adapter.items.get(0).getName());
        assertEquals("每日签到", a.adapter.items.get(1).getName());

        a.showCredits(new Gson().fromJson("{\"creditsNum\":\"300\",\"creditsList\":null}", CreditsBean.DataBean.class));
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void customRangeWithoutDatesIsRefusedLocally() throws Exception {
        LearningDetailedActivity a = open();
        chooseRange(a, "自定义时间");
        click(a.binding.tvConfirm);
        waitForToast("请选择时间");
        assertFalse(LoadingHelper.getInstance().isShowing()); // nothing was sent
    }
}
