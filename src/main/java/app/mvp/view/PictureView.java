package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.PictureBean;

import java.util.List;

/**
 * 错题讲解视频
 */

public interface PictureView extends MvpView {
    //错题讲解视频列表
    void showPictures(List<PictureBean.DataBean> dataBeen,boolean isRefresh);
}
