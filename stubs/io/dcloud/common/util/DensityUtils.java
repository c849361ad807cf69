// Stand-in for the DCloud SDK's DensityUtils (library not served).
package io.dcloud.common.util;

import android.content.Context;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
