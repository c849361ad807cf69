// Stand-in for PictureSelector's PictureSelector under its minified name; hands on to the served one.
package e.n.a.a;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

public class l0 {

    private final PictureSelector selector;

    public l0(PictureSelector selector) {
        this.selector = selector;
    }

    public static l0 a(Activity activity) {
        return new l0(PictureSelector.create(activity));
    }

    public k0 g(int chooseMode) {
        return new k0(selector.openGallery(chooseMode));
    }
}
