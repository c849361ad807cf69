// Stand-in for PictureSelector's PictureSelectionModel under its minified name; each member hands
// on to the served one.
package e.n.a.a;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import e.n.a.a.z0.j_2;

public class k0 {

    private final PictureSelectionModel model;

    public k0(PictureSelectionModel model) {
        this.model = model;
    }

    public k0 b(boolean circleDimmedLayer) {
        model.circleDimmedLayer(circleDimmedLayer);
        return this;
    }

    public k0 c(ImageEngine engine) {
        model.imageEngine(engine);
        return this;
    }

    public k0 e(boolean compress) {
        model.isCompress(compress);
        return this;
    }

    public k0 f(boolean enableCrop) {
        model.isEnableCrop(enableCrop);
        return this;
    }

    public k0 g(boolean maxSelectEnabledMask) {
        model.isMaxSelectEnabledMask(maxSelectEnabledMask);
        return this;
    }

    public k0 h(boolean weChatStyle) {
        model.isWeChatStyle(weChatStyle);
        return this;
    }

    public k0 i(int maxSelectNum) {
        model.maxSelectNum(maxSelectNum);
        return this;
    }

    public void forResult(j_2<LocalMedia> listener) {
        model.forResult(listener);
    }
}
