package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.ChapterReportBean;

/**
 * 提交章节练习报告
 */

public interface ChapterReportView extends MvpView {

    void assessMakeTestC(String code);

    //获取练习报告
    void showChapterReport(ChapterReportBean.DataBean data);

    /**
     * showStatus takes a code and showFailure a message. Both are plain strings.
     */
    void showStatus(String code);
    void showFailure(String message);
}
