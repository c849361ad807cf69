package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.AuthReportBean;

import java.util.List;

/**
 * 获取检测报告 回调
 */

public interface AuthReportView extends MvpView {
    //获取检测报告
    void showAuthReports(List<AuthReportBean.DataBean> dataBeans);
}
