// Stand-in for RxAndroid's AndroidSchedulers under its minified name; hands on to the served class.
package g.a.p.c;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class a_2 {

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
