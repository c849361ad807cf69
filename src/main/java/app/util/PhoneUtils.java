/*
 * Stateless static string helpers: routeOf never returns null, while removeLastChar passes both
 * null and empty through unchanged.
 */
package app.util;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 手机号校验、H5 路由取值、去掉拼接串末尾的分隔符。
 */
public class PhoneUtils {

    // 1 开头的 11 位数字
    public static boolean isMobileNumber(String phone) {
        return RegexUtils.isMobileSimple(phone);
    }

    /**
     * 接口给的是完整网页地址（…index.html#/exam/…）时取 '#' 之后的路由，
     * 调用处把它接在本地 index.html# 之后；本来就是路由的原样返回。
     */
    public static String routeOf(String url) {
        if (url == null) return "";
        // Splits at the first '#': "a/index.html#/exam/5#x" gives "/exam/5#x", and a string with
        // no '#' comes back whole.
        int i = url.indexOf('#');
        return i >= 0 ? url.substring(i + 1) : url;
    }

    // "3,7," → "3,7"；空串原样返回
    public static String removeLastChar(String s) {
        return s == null || s.isEmpty() ? s : s.substring(0, s.length() - 1);
    }
}
