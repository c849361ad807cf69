// Stand-in for Blankj StringUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.StringUtils;

public class u {

    public static boolean b(CharSequence s) {
        return StringUtils.isEmpty(s);
    }
}
