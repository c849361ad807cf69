/*
 * Holds directory paths under the app's external cache directory as static strings. They are built
 * once, when the class is first loaded, from the App context.
 */
package app.storage;

import com.mitedor.tifen.App;

/**
 * 外部存储路径：统一管理（App专属目录）
 * 直接访问：StoragePaths.audioDir、StoragePaths.fileDir
 */
public class StoragePaths {
    // 应用外部根目录专属路径（/sdcard/Android/data/包名/cache/）
    public static final String fileDir = App.getAppContext().getExternalCacheDir()+"/file/";
    public static final String audioDir = App.getAppContext().getExternalCacheDir()+"/audio/";
    public static final String appletDir = App.getAppContext().getExternalCacheDir()+"/Applet/";

    // 聊天文件路径
    public static class ChatStorage{
        /** 聊天文件的根目录 */
        public static String chatRootDir = App.getAppContext().getExternalCacheDir().getAbsolutePath()+"/JChatDemo";
        /**
         * Unlike chatRootDir, this is only a relative fragment that carries no cache directory
         * prefix.
         */
        public static String recvFilesDir = "/JChatDemo/recvFiles/";

    }

}
