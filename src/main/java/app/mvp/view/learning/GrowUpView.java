/*
 * Callbacks for the grow-up screen. The view receives its binding once it is bound, then the
 * grow-up summary and the knowledge list. It also receives a subject list to choose from, with a
 * refresh flag, and a title string.
 */
package app.mvp.view.learning;

import app.mvp.base.MvpView;
import app.ui.binding.FragmentGrowUpBinding;

import com.mitedor.tifen.bean.learning.GrowUpBean;
import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;
import com.mitedor.tifen.bean.learning.SubjectBean;

import java.util.List;

/**
 * 成长页回调
 */
public interface GrowUpView extends MvpView {

    void onViewBound(FragmentGrowUpBinding binding);

    void showGrowUpData(GrowUpBean.DataBean bean);

    void showKnowledgeList(List<GrowUpKnowledgeBean.DataBean> items);

    void chooseSubject(List<SubjectBean.DataBean> subjects, boolean isRefresh);

    // 用户学习豆数显示在标题栏
    void setTitle(String title);
}
