/*
 * Splits a second count into hours, minutes and seconds and renders it either as Chinese unit text
 * or as a zero-padded clock; the String and long overloads convert their input and hand it to the
 * int versions.
 */
package app.util;

import android.widget.TextView;

import java.util.Locale;

/**
 * 时长格式化。formatDuration 给文字（"3分05秒"），formatTime 给播放器式的 "03:05"。
 */
public class TimeFormatUtils {

    // 秒数 → "X小时X分X秒"，不足一小时省去小时，不足一分钟只有秒
    public static String formatDuration(int seconds) {
        // Example: 3725 gives h=1, m=2, s=5, so the result is "1小时2分5秒"; minutes and seconds are
        // not padded in this form.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) return h + "小时" + m + "分" + s + "秒";
        if (m > 0) return m + "分" + s + "秒";
        return s + "秒";
    }

    // 接口给的秒数字符串；不是整数时原样返回
    public static String formatDuration(String seconds) {
        if (seconds == null || !seconds.matches("\\d+")) return seconds;
        return formatDuration(Integer.parseInt(seconds));
    }

    // 秒数 → "mm:ss"，满一小时为 "h:mm:ss"
    public static String formatTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // Locale.US keeps the digits ASCII; 185 gives "03:05" and 3725 gives "1:02:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // 录音计时用毫秒
    public static String formatTime(long millis) {
        return formatTime((int) (millis / 1000));
    }

    public static void setTimeText(TextView view, int seconds) {
        view.setText(formatTime(seconds));
    }
}
