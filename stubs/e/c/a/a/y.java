// Stand-in for Blankj ToastUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.ToastUtils;

public class y {

    public static void p(CharSequence text) {
        ToastUtils.showShort(text);
    }
}
