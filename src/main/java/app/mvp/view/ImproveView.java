/*
 * Callbacks for the not-mastered screen: its data, and a code from assessMakeTestC.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.ImproveBean;

/**
 * 未掌握 回调
 */

public interface ImproveView extends MvpView {
    //未掌握
    void showImprove(ImproveBean.DataBean data);

    void assessMakeTestC(String code);
}
