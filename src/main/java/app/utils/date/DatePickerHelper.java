/*
 * Wraps the platform DatePickerDialog: the constructor parses start and end with pattern once,
 * show opens a dialog bounded by them, and the picked day is formatted with the same pattern
 * before it reaches the callback. A bound that is null or fails to parse is left off, so the
 * dialog is open on that side.
 */
package app.utils.date;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 在 start 与 end 之间选一天（系统日期选择框），选定后按 pattern 回传文字与日期。
 */
public class DatePickerHelper {
    public final Context context;
    public final Callback callback;
    public final SimpleDateFormat format;
    public final Date start;
    public final Date end;
    public boolean cancelable = true;

    public DatePickerHelper(Context context, Callback callback, String start, String end, String pattern) {
        this.context = context;
        this.callback = callback;
        this.format = new SimpleDateFormat(pattern, Locale.CHINA);
        // These parses use the lenient default of SimpleDateFormat, unlike isValidDate.
        this.start = parse(start);
        this.end = parse(end);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    // 系统日期选择框在起止日期处停住，本来就不循环滚动
    public void setScrollLoop(boolean loop) {
    }

    // selected 为初始选中的日期，解析不了时选中结束日期
    public void show(String selected) {
        Calendar calendar = Calendar.getInstance();
        Date date = parse(selected);
        calendar.setTime(date != null ? date : end);
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() drops the current time of day, so the Date passed on is local midnight of
            // the picked day.
            picked.clear();
            picked.set(year, month, day);
            callback.onTimeSelected(format.format(picked.getTime()), picked.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTime());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTime());
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static boolean isValidDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects out-of-range fields, such as a 13th month, instead of rolling
        // them over.
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private Date parse(String text) {
        if (text == null) return null;
        try {
            return format.parse(text);
        } catch (ParseException e) {
            // Text that cannot be parsed yields null instead of throwing, and the callers treat
            // that as no date.
            return null;
        }
    }

    public interface Callback {
        void onTimeSelected(String time, Date date);
    }
}
