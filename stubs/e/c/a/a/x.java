// Stand-in for Blankj TimeUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.TimeUtils;

public class x {

    public static String c(long millis) {
        return TimeUtils.millis2String(millis);
    }

    public static String d(long millis, String pattern) {
        return TimeUtils.millis2String(millis, pattern);
    }

    public static long f(String time) {
        return TimeUtils.string2Millis(time);
    }

    public static long g(String time, String pattern) {
        return TimeUtils.string2Millis(time, pattern);
    }
}
