package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.LeaveBean;

import java.util.List;

/**
 * 更新 回调
 */

public interface LeaveView extends MvpView {
    //更新视图
    void showLeaves(List<LeaveBean.DataBean> dataBeen);
}
