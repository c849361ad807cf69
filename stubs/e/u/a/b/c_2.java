// Stand-in for lib_zxing's ZXingLibrary under its minified name (library not served).
package e.u.a.b;

import android.content.Context;

public class c_2 {

    /** initDisplayOpinion: the real one notes screen metrics for the scanner's camera preview, which has no counterpart here. */
    public static void a(Context context) {
    }
}
