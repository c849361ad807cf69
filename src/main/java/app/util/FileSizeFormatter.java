/*
 * Turns a byte count into a size string with a unit and one decimal place.
 */
package app.util;

import com.blankj.utilcode.util.ConvertUtils;

public class FileSizeFormatter {

    // 字节数 → "1.5MB" 这类带单位的文字，保留一位小数
    public static String format(long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes, 1);
    }
}
