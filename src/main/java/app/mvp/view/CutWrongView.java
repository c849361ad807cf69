package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.CutWrongBean;

/**
 * 截图上传错题 回调
 */
public interface CutWrongView extends MvpView {

    //提交截图上传错题
    void showCutWrong(CutWrongBean.DataBean data);

    /**
     * Receives the credit points just earned (point_num of reckonCredits), only when above zero.
     */
    void showPointsEarned(String pointNum);
}
