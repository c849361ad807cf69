/*
 * Callbacks for a course-book screen: a wrong-question upload notice, an empty-result notice, an
 * uploaded file with a clear flag, grade and edition lists, error types, chapter lists and basic
 * books.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.error.ErrorTypeBean;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import java.util.List;

/**
 * 初增课程
 */
public interface ChapterBooksView extends MvpView{
    //错题上传成功通知
    void onWrongQuestionSubmitted();
    //无数据通知
    void onBooksEmpty();
    //加载更新版本
    void showUpdateFile(UpdateFileBean data,boolean isClear);
    //加载版本列表
    void setGradeBook(List<SetEditionGradeBean.DataBean> data);
    /**
     * Uses the same item type as the grade list above.
     */
    void setEditionBook(List<SetEditionGradeBean.DataBean> data);
    /**
     * Receives the whole error-type bean, not a single item.
     */
    void showErrorType(ErrorTypeBean data);
    //加载初增章节列表
    void setSubjectsChaptersBook(List<IncreaseBean.DataBean> data);
    //加载基础
    void showBasicBooks(SubjectBasicBooksBean.DataBean data);
}
