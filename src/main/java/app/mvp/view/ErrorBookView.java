package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.error.ErrorBookBean;

/**
 * 获取错题本 回调
 */

public interface ErrorBookView extends MvpView {
    //获取错题本
    void showErrorBook(ErrorBookBean.DataBean data);
}
