// Stand-in for Blankj SPUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.SPUtils;

public class r {

    public final SPUtils sp;

    public r(SPUtils sp) {
        this.sp = sp;
    }

    public static r f(String spName) {
        return new r(SPUtils.getInstance(spName));
    }

    public String l(String key) {
        return sp.getString(key);
    }

    public void s(String key, String value) {
        sp.put(key, value);
    }

    public String getString(String key) {
        return sp.getString(key);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key);
    }

    public void put(String key, boolean value) {
        sp.put(key, value);
    }

    // putString/putBoolean are the names some callers use for SPUtils.put
    public void putString(String key, String value) {
        sp.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        sp.put(key, value);
    }

    public void clear() {
        sp.clear();
    }
}
