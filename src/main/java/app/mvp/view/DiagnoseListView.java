package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.DiagnoseListBean;

import java.util.List;

/**
 * 诊断题列表 回调
 */

public interface DiagnoseListView extends MvpView {

    //诊断题列表
    void showDiagnoseList(List<DiagnoseListBean.DataBean> dataBeen);
}
