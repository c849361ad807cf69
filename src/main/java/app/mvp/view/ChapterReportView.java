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
     * showPointsEarned receives the credit points just earned, only when above zero; openTestPaper
     * receives the id of the knowledge test made by makeKnowledgeTest.
     */
    void showPointsEarned(String pointNum);
    void openTestPaper(String testId);
}
