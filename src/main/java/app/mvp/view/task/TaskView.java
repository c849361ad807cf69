/*
 * Delivers the task list and, through showSigninPopup, the amount earned by finishing a task.
 */
package app.mvp.view.task;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.learning.NewTaskBean;

import java.util.List;

/**
 * 新手任务回调
 */
public interface TaskView extends MvpView {

    void showTaskList(List<NewTaskBean.DataBean> data);

    // 领取奖励后弹出获得的学习豆
    void showSigninPopup(String experience);
}
