/*
 * Reads the height in pixels from the display metrics of the context's resources.
 */
package shared.ui.core.display;

import android.content.Context;

public class ScreenUtils {

    // 屏幕高度（像素）
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
