/*
 * Loads the URL into a Bitmap with Glide, writes it into the shared Pictures collection as a JPEG
 * and shows a toast with the outcome. A failed load and a failed save get different messages.
 * Below Android 10, utilcode's ImageUtils does the save. From Android 10 on, a MediaStore entry is
 * inserted and the bitmap is compressed straight into its output stream.
 */
package core.main.app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.OutputStream;

/**
 * 把网络图片保存到系统相册。
 */
public class ImageSaveUtils {

    public static void saveImage(Context context, String url) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                ToastUtils.showShort(save2Album(context, bitmap) ? "图片已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ToastUtils.showShort("图片下载失败");
            }

            // There is nothing to release, because the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    // Android 10 起经 MediaStore 存为 JPEG：相册只收具体的图片类型（utilcode 交给它的是 "image/*"）
    private static boolean save2Album(Context context, Bitmap bitmap) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        // insert creates the empty entry and returns null when it cannot, which counts as a
        // failure.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality is 100, and try-with-resources closes the stream. Any exception while
            // opening or writing also yields false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
