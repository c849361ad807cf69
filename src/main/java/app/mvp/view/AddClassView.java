/*
 * Callbacks for adding a class: the added class data, then a success signal.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.AddClassBean;

/**
 * 添加班级 回调
 */

public interface AddClassView extends MvpView {

    void showAddedClass(AddClassBean.DataBean dataBean);

    void onAddClassSuccess();
}
