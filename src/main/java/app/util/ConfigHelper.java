/*
 * create ignores its TakePhotoActivity argument and always returns a new instance whose compress
 * flag is fixed at true.
 */
package app.util;

import com.mitedor.tifen.base.TakePhotoActivity;

/**
 * 取图的压缩设置。取图都开着压缩，所以结果取压缩后的图片路径（调用处在压缩图为空时退回原图）。
 */
public class ConfigHelper {
    public final boolean compress = true;

    public static ConfigHelper create(TakePhotoActivity<?, ?> takePhoto) {
        return new ConfigHelper();
    }

    public boolean isCompressEnabled() {
        return compress;
    }
}
