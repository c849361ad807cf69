package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.ExchangeRecordBean;

import java.util.List;

/**
 * 兑换记录 回调
 */

public interface ExchangeRecordView extends MvpView {

    //兑换记录列表
    void showExchangeRecords(List<ExchangeRecordBean.DataBean> dataBeen);

}
