// Stand-in for lib_zxing's ZXingLibrary (library not served).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /** The real one notes screen metrics for the scanner's camera preview, which has no counterpart here. */
    public static void initDisplayOpinion(Context context) {
    }
}
