// Stand-in for Blankj ActivityUtils under its minified name; hands on to the served class.
package e.c.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;

public class a_2 {

    public static void a(Activity activity) {
        ActivityUtils.finishActivity(activity);
    }

    public static void c(Class<? extends Activity> clz) {
        ActivityUtils.finishActivity(clz);
    }

    public static void f() {
        ActivityUtils.finishAllActivities();
    }

    public static void l(Bundle extras, Class<? extends Activity> clz) {
        ActivityUtils.startActivity(extras, clz);
    }

    public static void m(Class<? extends Activity> clz) {
        ActivityUtils.startActivity(clz);
    }

    public static boolean n(Intent intent) {
        return ActivityUtils.startActivity(intent);
    }

    public static void p(Activity activity, Class<? extends Activity> clz, int requestCode) {
        ActivityUtils.startActivityForResult(activity, clz, requestCode);
    }

    public static void q(Bundle extras, Activity activity, Class<? extends Activity> clz, int requestCode) {
        ActivityUtils.startActivityForResult(extras, activity, clz, requestCode);
    }
}
