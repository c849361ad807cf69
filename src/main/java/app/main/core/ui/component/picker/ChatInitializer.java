package app.main.core.ui.component.picker;

import android.app.Application;

import java.io.File;

import app.storage.StoragePaths;

/**
 * 聊天模块初始化：建好聊天文件目录（收到的文件放在 recvFiles 下）。
 */
public class ChatInitializer {

    // rootDir 为 null 时用 StoragePaths.ChatStorage.chatRootDir
    public static void init(Application application, String rootDir) {
        String root = rootDir != null ? rootDir : StoragePaths.ChatStorage.chatRootDir;
        new File(root, "recvFiles").mkdirs();
    }
}
