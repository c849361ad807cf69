/*
 * Single callback that hands course info data to the screen.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.course.CourseInfoBean;

/**
 * 课程 回调
 */

public interface CourseInfoView extends MvpView {

    void showCourseInfo(CourseInfoBean.DataBean dataBean);
}
