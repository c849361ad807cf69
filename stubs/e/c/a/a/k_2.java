// Stand-in for Blankj KeyboardUtils under its minified name; hands on to the served class.
package e.c.a.a;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class k_2 {

    public static void c(Activity activity) {
        KeyboardUtils.fixAndroidBug5497(activity);
    }

    public static void i(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
