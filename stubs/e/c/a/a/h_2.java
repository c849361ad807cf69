// Stand-in for Blankj FileUtils under its minified name; hands on to the served class.
package e.c.a.a;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;

public class h_2 {

    public static boolean c(File file) {
        return FileUtils.delete(file);
    }

    public static boolean d(String dirPath) {
        return FileUtils.deleteAllInDir(dirPath);
    }

    public static String m(File file) {
        return FileUtils.getSize(file);
    }

    public static List<File> s(String dirPath) {
        return FileUtils.listFilesInDir(dirPath);
    }
}
