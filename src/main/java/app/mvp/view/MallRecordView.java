/*
 * Receives the whole exchange record response, not just its data part.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.intrgral.MallRecordBean;

/**
 * 兑换记录回调
 */
public interface MallRecordView extends MvpView {

    void showRecords(MallRecordBean bean);
}
