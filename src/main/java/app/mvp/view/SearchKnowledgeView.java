package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.error.SearchKnowledgeBean;

import java.util.List;

/**
 * 搜索知识点 回调
 */

public interface SearchKnowledgeView extends MvpView {
    //搜索知识点列表
    void showSearchKnowledge(List<SearchKnowledgeBean.DataBean> dataBeen);
}
