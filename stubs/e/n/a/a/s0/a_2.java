// Stand-in for PictureSelector's PictureMimeType under its minified name; hands on to the served one.
package e.n.a.a.s0;

import com.luck.picture.lib.config.PictureMimeType;

public class a_2 {

    public static int p() {
        return PictureMimeType.ofImage();
    }
}
