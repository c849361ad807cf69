package app.main.core.ui.component.picker;

import com.mitedor.tifen.view.chat.CropImageView;

/**
 * 图片选择器的全局配置（App 启动时设置）。
 */
public class ImagePicker {
    private static final ImagePicker instance = new ImagePicker();

    public PickerImageLoader imageLoader;
    public boolean showCamera;
    public boolean crop;
    public boolean saveRectangle;
    public int selectLimit;
    public CropImageView.Style style;
    public int focusWidth;
    public int focusHeight;
    public int outPutX;
    public int outPutY;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setImageLoader(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
