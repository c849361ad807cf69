package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;

import java.util.List;

/**
 * 每日成长 知识点 回调
 */

public interface GrowUpKnowledgeView extends MvpView {

    //知识点列表
    void showGrowUpKnowledge(List<GrowUpKnowledgeBean.DataBean> dataBeen,boolean isRefresh);

}
