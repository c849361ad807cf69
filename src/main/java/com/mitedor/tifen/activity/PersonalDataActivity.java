/*
 * Shows one class member's profile and the manager actions for that member. initView reads the
 * class id, user id and group id from the extras. initData then asks the presenter for the
 * member's details and ban state. showMemberInfo fills the name, id and avatar; showBanState
 * stores the ban length in muteDuration and labels the mute row. Clicks on the mute row, the star
 * and the search-record row are routed through onClickView.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.group.MemberBean;
import com.mitedor.tifen.popup.SpeakingPopup;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import app.mvp.view.GroupMemberView;
import app.ui.binding.PersonalDataBinding;
import app.presenter.MemberManagePresenter;
import app.storage.UserSession;
import com.lxj.xpopup.XPopup;

public class PersonalDataActivity extends BaseActivity<MemberManagePresenter, GroupMemberView> implements GroupMemberView {
    public PersonalDataBinding binding;
    public String              classId;
    public String              userId;
    public String              jpushGid;
    /**
     * Starts false and flips on each onManagerToggled call; the star icon is chosen from it.
     */
    public boolean             isFavorite = false;
    /**
     * A positive value means the member is shown as muted. It is set in showBanState.
     */
    public long muteDuration;

    public static void start(String classId, String userId, String jpushGid, String plateId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        bundle.putString("user_id", userId);
        bundle.putString("jpush_gid", jpushGid);
        bundle.putString("plate_id", plateId);

        ActivityUtils.startActivity(bundle, PersonalDataActivity.class);
    }

    @Override
    public void onManagerToggled() {
        isFavorite = !isFavorite;
        binding.star.setImageResource(isFavorite ? 2131231040 : 2131231039);
    }

    /**
     * The popup's confirm action asks the presenter to unban the member, passing 0 as the
     * duration.
     */
    public final void showSpeakingPopup() {
        new XPopup.Builder(this)
                .asCustom(new SpeakingPopup(this, null, () ->
                        mPresenter.unbanMember(classId, userId, 0)))
                .show();
    }

    @Override
    public void showMemberInfo(MemberBean.DataBean dataBean) {
        UserSession.bindFirstNonEmpty(binding.name, dataBean.getRealname(), dataBean.getNickname(),dataBean.getMember_id());
        binding.memberId.setText("ID：" + dataBean.getMember_id());
        // Glide shows the placeholder image while the photo loads.
        Glide.with(this)
                .load(dataBean.getPhoto())
                .placeholder(2131230981)
                .into(binding.avatar);

    }

    @Override
    public View getContentView() {
        binding = PersonalDataBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initData() {
        mPresenter.loadMember(classId, userId);
        // Both requests go out together; each result comes back through its own callback,
        // showMemberInfo or showBanState.
        mPresenter.loadBanState(classId, userId, "1");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent() != null) {
            classId = getIntent().getExtras().getString("class_id");
            userId = getIntent().getExtras().getString("user_id");
            jpushGid = getIntent().getExtras().getString("jpush_gid");
        }
        binding.titleBar.title.setText("人员信息");
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(
                binding.star,
                binding.searchRecordRow,
                binding.muteRow
        );
    }

    @Override
    public void showBanState(long banSeconds) {
        // Stored so onClickView can decide between unmuting and muting when the row is tapped.
        this.muteDuration = banSeconds;
        // Any positive banSeconds shows the muted label. Zero or negative shows "未设置".
        binding.muteStatus.setText(banSeconds > 0 ? "禁言中" : "未设置");
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case 2131296981:
                // Example: after showBanState(300) the row opens the unmute popup; after
                // showBanState(0) it opens NoSpeakActivity to choose a duration.
                if (muteDuration > 0) {
                    showSpeakingPopup();
                } else {
                    NoSpeakActivity.start(classId, userId);
                }
                break;
            case 2131296695:
                mPresenter.setClassManager(classId, userId);
                break;
            case 2131296963:
                SearchRecordActivity.start(jpushGid,userId);
                break;
        }
    }

    @Override
    public MemberManagePresenter createPresenter() {
        return new MemberManagePresenter(this);
    }
}
