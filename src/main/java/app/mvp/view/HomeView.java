/*
 * Callbacks for the home screen. Each delivers one kind of list data from the index beans: info,
 * wrong questions, subjects, course items and view blocks. A further callback passes an app id to
 * open.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.index.HomeBean;
import com.mitedor.tifen.bean.index.HomeInfoBean;
import com.mitedor.tifen.bean.index.SubjectBean;
import com.mitedor.tifen.bean.index.WrongBean;

import java.util.List;

public interface HomeView extends MvpView {

    void showHomeInfo(List<HomeInfoBean.DataBean> dataBeans);
    void showWrongs(List<WrongBean.DataBean> dataBeans);
    void showSubjects(List<SubjectBean.DataBean> dataBeens);
    /**
     * Fully qualified because the imported index HomeBean already takes the simple name.
     */
    void showCourses(List<com.mitedor.tifen.bean.course.HomeBean.DataBean> dataBeens);
    void showHomeViews(List<HomeBean.DataBean.ViewsBean> data);
    void openMiniProgram(String appId);
}
