// Stand-in for Blankj GsonUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;

public class i_2 {

    public static <T> T d(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }

    public static <T> T e(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }

    public static String i(Object object) {
        return GsonUtils.toJson(object);
    }
}
