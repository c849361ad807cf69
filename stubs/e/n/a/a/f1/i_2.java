// Stand-in for PictureSelector's PictureFileUtils under its minified name; hands on to the served one.
package e.n.a.a.f1;

import android.content.Context;

import com.luck.picture.lib.tools.PictureFileUtils;

public class i_2 {

    public static void j(Context context, int type) {
        PictureFileUtils.deleteCacheDirFile(context, type);
    }
}
