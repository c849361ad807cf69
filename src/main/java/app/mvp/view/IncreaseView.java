/*
 * Callbacks for the course-increase screen: a success signal once subject books are set, a code
 * from assessMakeTestC, grade and edition lists, chapter lists, third-level chapter data, basic
 * book data and top menu items.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.IncreaseChapterBean;
import com.mitedor.tifen.bean.increase.MenuBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import java.util.List;

/**
 * 获取初增 回调
 */

public interface IncreaseView extends MvpView {
    //初增
    void setSubjectsBooksSuccess();

    //提示信息
    void assessMakeTestC(String code);

    /**
     * Grade and edition lists share the SetEditionGradeBean item type.
     */
    void setGradeBook(List<SetEditionGradeBean.DataBean> data);

    void setEditionBook(List<SetEditionGradeBean.DataBean> data);

    void setSubjectsChaptersBook(List<IncreaseBean.DataBean> data);

    void setBookChapterViewThree(IncreaseChapterBean.DataBean data);

    void setSubjectBasicBook(SubjectBasicBooksBean.DataBean data);

    /**
     * Receives the items of MenuBean.
     */
    void setRecyclerTopData(List<MenuBean.DataBean> data);
}
