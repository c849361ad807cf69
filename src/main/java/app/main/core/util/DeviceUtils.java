package app.main.core.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    // 屏幕尺寸类别为 large 及以上视为平板
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
