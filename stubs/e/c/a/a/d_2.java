// Stand-in for Blankj AppUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.AppUtils;

public class d_2 {

    public static int a() {
        return AppUtils.getAppVersionCode();
    }

    public static String c() {
        return AppUtils.getAppVersionName();
    }
}
