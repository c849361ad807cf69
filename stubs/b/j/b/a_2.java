// Stand-in for AndroidX ContextCompat under its minified name; hands on to the served class.
package b.j.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
