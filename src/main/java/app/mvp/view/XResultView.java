package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.knowledge.XResultBean;

/**
 * 诊断结果 回调
 */

public interface XResultView extends MvpView {

    //诊断结果
    void showXResult(XResultBean.DataBean dataBeen);

    /**
     * Receives the credit points just earned (point_num of reckonCredits), only when above zero.
     */
    void showPointsEarned(String pointNum);

}
