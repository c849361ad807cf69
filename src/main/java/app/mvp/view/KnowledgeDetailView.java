/*
 * Callbacks for knowledge detail: the whole point bean, and the id of a test paper to open.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.increase.KnowledegePointBean;

public interface KnowledgeDetailView extends MvpView{
    void showKnowledgeDetail(KnowledegePointBean result);
    void openTestPaper(String testId);
}
