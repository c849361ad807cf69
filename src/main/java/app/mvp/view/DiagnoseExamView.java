/*
 * Callbacks for a diagnostic exam: its detail, a failure given as title and message, and the id
 * and address of a new diagnosis.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.DiagnoseExamBean;

/**
 * 诊断试题详情 回调
 */

public interface DiagnoseExamView extends MvpView {

    //诊断试题详情
    void showDiagnoseExam(DiagnoseExamBean.DataBean dataBean);

    void showDiagnoseFailure(String title, String message);

    //诊断创建成功：试卷 id 和地址
    void onDiagnoseCreated(String id, String url);
}
