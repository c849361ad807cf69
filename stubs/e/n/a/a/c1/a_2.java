// Stand-in for PictureSelector's PermissionChecker under its minified name; hands on to the served one.
package e.n.a.a.c1;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.permissions.PermissionChecker;

public class a_2 {

    public static boolean a(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }

    public static void d(Activity activity, String[] permissions, int requestCode) {
        PermissionChecker.requestPermissions(activity, permissions, requestCode);
    }
}
