// Stand-in for PictureSelector's IApp under its minified name.
// It does not extend the real IApp, whose instance getAppContext() clashes with App's static one.
package e.n.a.a.o0;

import com.luck.picture.lib.engine.PictureSelectorEngine;

public interface a_2 {

    PictureSelectorEngine getPictureSelectorEngine();
}
