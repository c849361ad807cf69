package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.task.TaskResultBean;

/**
 * 任务回答结果 回调
 */

public interface TaskResultView extends MvpView {

    //答题详情
    void showTaskResult(TaskResultBean.DataBean dataBeen);
    /**
     * Receives the credit points just earned (point_num of reckonCredits), only when above zero.
     */
    void showPointsEarned(String pointNum);
}
