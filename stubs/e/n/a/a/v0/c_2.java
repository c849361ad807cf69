// Stand-in for PictureSelector's PictureSelectorEngine under its minified name.
package e.n.a.a.v0;

import com.luck.picture.lib.engine.PictureSelectorEngine;

public interface c_2 extends PictureSelectorEngine {
}
