/*
 * Callbacks for picking a basic grade and edition: the two lists share one item type, and a
 * success signal follows once the books are set.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import java.util.List;

/**
 * 基础年级、版本
 */
public interface SubjectBooksView extends MvpView{
    void setGradeBook(List<SetEditionGradeBean.DataBean> data);
    void setEditionBook(List<SetEditionGradeBean.DataBean> data);
    void setSubjectsBooksSuccess();
}
