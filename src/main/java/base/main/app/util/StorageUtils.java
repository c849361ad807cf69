/*
 * Thin static wrappers over one SPUtils file, which is fetched on every call; save does the same
 * as put.
 */
package base.main.app.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 网页 JS 桥的 setStorage/getStorage 所用的键值存储；原生端写入的 "PLATE_ID" 也在这里，网页读得到。
 */
public class StorageUtils {

    private static SPUtils store() {
        return SPUtils.getInstance("web_storage");
    }

    public static void put(String key, String value) {
        store().put(key, value);
    }

    public static void save(String key, String value) {
        put(key, value);
    }

    // 没有时为 ""
    public static String get(String key) {
        return store().getString(key);
    }

    public static void remove(String key) {
        store().remove(key);
    }

    public static void clear() {
        // clear empties the whole file, including the PLATE_ID written by native code.
        store().clear();
    }
}
