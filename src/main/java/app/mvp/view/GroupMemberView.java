package app.mvp.view;

import app.mvp.base.MvpView;

import com.mitedor.tifen.bean.group.MemberBean;

public interface GroupMemberView extends MvpView {

    void showMemberInfo(MemberBean.DataBean dataBean);

    /**
     * The member's mute time left in seconds; above 0 the member is muted.
     */
    void showBanState(long banSeconds);

    /**
     * The member's class-manager flag was switched.
     */
    void onManagerToggled();
}
