/*
 * Sends debug, info and warning messages to Android's Log, all under the single tag "tifen".
 */
package app.util;

import android.util.Log;

/**
 * 调试日志，统一 tag。
 */
public class LogUtils {
    public static final String TAG = "tifen";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
