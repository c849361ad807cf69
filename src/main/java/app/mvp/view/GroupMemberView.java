package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.group.MemberBean;

public interface GroupMemberView extends MvpView {

    void showMemberInfo(MemberBean.DataBean dataBean);

    /**
     * position is a long here, while the adapters index items with int.
     */
    void removeMember(long position);

    void onEmpty();
}
