package app.main.core.ui.engine;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import app.common.picture.PathUtils;
import app.util.LogUtils;
import com.luck.picture.lib.engine.PictureSelectorEngine;

/**
 * PictureSelector 的全局引擎：界面被系统回收后重建时，选择器从这里取图片加载引擎与结果回调。
 * 此时发起选择的界面已不在，结果只记日志。
 */
public class PictureEngineImpl implements PictureSelectorEngine {

    @Override
    public ImageEngine createEngine() {
        return PathUtils.getImageEngine();
    }

    @Override
    public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                LogUtils.log("----PictureSelector result after recreate: " + result.size());
            }

            @Override
            public void onCancel() {
                LogUtils.log("----PictureSelector cancel after recreate");
            }
        };
    }
}
