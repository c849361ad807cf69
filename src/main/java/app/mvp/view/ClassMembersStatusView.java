package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.ClassMembersBean;

import java.util.List;

/**
 * 更新 回调
 */

public interface ClassMembersStatusView extends MvpView {
    //成员列表
    void showClassMembers(List<ClassMembersBean.DataBean> dataBeen);

    /**
     * The class was renamed; receives the new name that was sent.
     */
    void showClassRenamed(String newName);
}
