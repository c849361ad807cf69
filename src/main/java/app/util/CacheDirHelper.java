/*
 * Supplies the shared file directory, builds multipart upload bodies and computes file MD5
 * strings. buildPart carries the file with the octet-stream type and adds param and file_id only
 * when they are non-null. createFilePart is buildPart with both set to null.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.storage.StoragePaths;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 文件缓存目录（下载的班级文件、小程序包都放在 StoragePaths.fileDir，清理缓存页列出的也是它），
 * 以及上传接口用的 multipart 请求体（文件放在表单字段 "file"）。
 */
public class CacheDirHelper {

    public static String getCacheDir(Context context) {
        // The context argument is not read; the result is always StoragePaths.fileDir.
        return StoragePaths.fileDir;
    }

    public static MultipartBody createFilePart(File file) {
        return buildPart(file, null, null);
    }

    // 聊天文件上传另带 param 与 file_id 两个字段（为 null 时不带）
    public static MultipartBody buildPart(File file, String param, String fileId) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (param != null) builder.addFormDataPart("param", param);
        if (fileId != null) builder.addFormDataPart("file_id", fileId);
        return builder.build();
    }

    // 文件的 MD5，按 radix 进制输出；16 进制时即常见的 32 位小写 MD5
    public static String getMd5(File file, int radix) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) digest.update(buffer, 0, n);
            // Signum 1 keeps the digest positive. BigInteger drops leading zeros, so a digest
            // whose first byte is 0x0a prints as 31 hex digits, and the padding below restores the
            // leading 0.
            String md5 = new BigInteger(1, digest.digest()).toString(radix);
            return radix == 16 ? String.format("%32s", md5).replace(' ', '0') : md5;
        } catch (Exception e) {
            // Any open, read or digest failure, including a missing file, yields an empty string
            // instead of an exception.
            return "";
        }
    }
}
