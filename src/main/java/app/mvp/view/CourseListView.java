/*
 * Callbacks for course lists: home course items, and a whole CourseListBean passed with an
 * isRefresh flag.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.course.CourseListBean;
import com.mitedor.tifen.bean.course.HomeBean;

import java.util.List;

/**
 * 课程列表 回调
 */

public interface CourseListView extends MvpView {
    //我的课程
    void showCourses(List<HomeBean.DataBean> dataBeen);

    void showCourseList(CourseListBean courseList, boolean isRefresh);
}
