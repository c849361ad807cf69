package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.HomeworkBean;
import com.mitedor.tifen.bean.cls.ClassGroupBean;

/**
 * 班级作业 回调
 */

public interface HomeworkView extends MvpView {
    //班级列表
    void showClassGroup(ClassGroupBean dataBeen);

    //作业列表
    void showHomework(HomeworkBean.DataBean dataBeen,boolean isRefresh);

    /**
     * Receives the URL of the homework test created by makeHomeworkTest, to open as a page.
     */
    void openTestPage(String url);
}
