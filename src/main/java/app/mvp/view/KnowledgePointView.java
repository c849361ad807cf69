/*
 * Single callback that delivers one knowledge point's data from the error bean package.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.error.KnowledgePointBean;

/**
 * 知识点详情 回调
 */

public interface KnowledgePointView extends MvpView {

    void showKnowledgePoint(KnowledgePointBean.DataBean dataBean);
}
