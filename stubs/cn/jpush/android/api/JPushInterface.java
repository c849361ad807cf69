// Stand-in for JPush's JPushInterface (library not served): there is no push service here.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Does nothing in this stub, while JPush's init starts its push service.
 */
public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
