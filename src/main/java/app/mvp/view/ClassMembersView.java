/*
 * Single callback that hands a class's member list to the screen.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.ClassMembersBean;

import java.util.List;

/**
 * 班级成员 回调
 */

public interface ClassMembersView extends MvpView {

    void showClassMembers(List<ClassMembersBean.DataBean> dataBeen);

}
