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

    void setTitle(String title);

    default void showBinding(FragmentGrowUpBinding binding) {
        onViewBound(binding);
    }

    default void showKnowledge(List<GrowUpKnowledgeBean.DataBean> items) {
        showKnowledgeList(items);
    }

    default void showSubjects(List<SubjectBean.DataBean> subjects, boolean isRefresh) {
        chooseSubject(subjects, isRefresh);
    }

    // 用户学习豆数显示在标题栏
    default void showScan(String data) {
        setTitle(data);
    }
}
