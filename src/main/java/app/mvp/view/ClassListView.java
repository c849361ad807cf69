/*
 * Callbacks for the class list: the classes, and the latest message data.
 */
package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.cls.ClassBean;
import com.mitedor.tifen.bean.cls.LastMsgBean;

import java.util.List;

/**
 * 班级 回调
 */

public interface ClassListView extends MvpView {
    void showClasses(List<ClassBean.DataBean> list);

    void showLastMsg(LastMsgBean.DataBean dataBean);
}
