// Stand-in for Blankj ScreenUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.ScreenUtils;

public class s {

    public static int b() {
        return ScreenUtils.getScreenWidth();
    }
}
