package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateBean;

/**
 * 更新版本 回调
 */
public interface UpdateView extends MvpView {
    //更新版本
    void showUpdate(UpdateBean.DataBean dataBean);
}
