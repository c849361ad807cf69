/*
 * Callbacks that deliver the credit details and the chosen time range's type code and label.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.learning.CreditsBean;

/**
 * 寻豆明细回调
 */
public interface LearningCreditsView extends MvpView {

    void showCredits(CreditsBean.DataBean data);

    // 时间范围选中后
    void showLoadState(int type, String typeText);
}
