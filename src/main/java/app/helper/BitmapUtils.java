package app.helper;

import android.graphics.Bitmap;

public class BitmapUtils {

    // 等比缩小到长边不超过 maxSize；本来就不大或 maxSize <= 0 时原样返回
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize <= 0 || longSide <= maxSize) return bitmap;
        float scale = (float) maxSize / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
