/*
 * Serializes values with Gson into one named SharedPreferences file: put stores JSON text, and
 * getList parses it back into a list of the given element class.
 */
package app.util;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;

/**
 * 以 JSON 存对象（如登录返回的学校列表 "school_id"），存在 SPUtils 的 "sp_cache" 文件里。
 */
public class SpCacheUtil {

    private static SPUtils store() {
        return SPUtils.getInstance("sp_cache");
    }

    public static void put(Context context, String key, Object value) {
        store().put(key, GsonUtils.toJson(value));
    }

    // 没存过时为 null
    public static <T> List<T> getList(Context context, String key, Class<T> cls) {
        String json = store().getString(key, null);
        // The element class builds the generic list type, so Gson creates T objects instead of
        // plain maps.
        return json == null ? null : GsonUtils.<List<T>>fromJson(json, GsonUtils.getListType(cls));
    }

    public static void remove(Context context, String key) {
        store().remove(key);
    }
}
