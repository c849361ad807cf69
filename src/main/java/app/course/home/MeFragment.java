/*
 * Shows the profile tab: user name, ID, avatar, plate name, a one-time tip and the eye-protection
 * toggle, plus buttons that each start one activity. loadData reads all values from UserSession
 * stores and runs again on pull-to-refresh. onClick maps each registered view to a small action
 * method. The eye toggle and the tip both write back to their own stores, so their state survives
 * a reload.
 */
package app.course.home;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ExchangeActivity;
import com.mitedor.tifen.activity.ExchangeRecordActivity;
import com.mitedor.tifen.activity.FeedBackActivity;
import com.mitedor.tifen.activity.MyPermissionActivity;
import com.mitedor.tifen.activity.SpecialCoursePurchasedActivity;
import com.mitedor.tifen.activity.UserInfoActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;
import com.mitedor.tifen.activity.setting.SettingActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.mvp.base.BaseMvpFragment;
import app.storage.UserSession;
import app.ui.binding.MeBinding;

/** 我的 Tab。涵盖：头像/用户名/ID、已购专属课程、兑换、兑换记录、
 *  反馈、扫码、设置、护眼模式开关、我的权限、个人资料、学段入口。 */
public class MeFragment extends BaseMvpFragment {

    /**
     * Mirrors the stored eye_mode flag; loadData sets it and switchEye flips it.
     */
    public boolean eyeOpen = false;

    public MeBinding binding;


    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View createView() {

        binding = MeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void loadData() {

        binding.plateName.setText(UserSession.getUserStore().getString("plate_name"));
        // The tip stays hidden once the "fragment_me" flag is true. dismissTip() sets it and
        // nothing shown clears it.
        binding.tip.setVisibility(UserSession.getStore("fragment_me").getBoolean("fragment_me") ? View.GONE : View.VISIBLE);
        UserSession.showUserName(binding.userName);
        // The ID line is a fixed prefix followed by the stored member_id.
        binding.memberId.setText("ID：" + UserSession.getUserStore().getString("member_id"));
        // The placeholder shows while the stored photo URL loads.
        Glide.with(this).load(UserSession.getUserStore().getString("user_photo")).placeholder(R.drawable.default_avatar_icon).into(binding.avatar);
        // A reload resets both the local flag and the icon from the store, so a refresh cannot
        // leave them out of step.
        eyeOpen = UserSession.getStore("eye_mode").getBoolean("eye_mode");
        binding.eyeIcon.setImageResource(UserSession.getStore("eye_mode").getBoolean("eye_mode") ? R.drawable.quibble_open : R.drawable.quibble_off);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLazyLoad(false);
        binding.refreshLayout.setEnableLoadMore(false);
        // Refresh rereads the stored profile values; the spinner closes after 500 ms.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
            refreshLayout.finishRefresh(500);
        });
        setOnClickListeners(binding.eyeButton, binding.purchasedButton, binding.exchangeButton, binding.exchangeRecordButton,
                binding.feedbackButton, binding.scanButton, binding.settingButton, binding.learningButton, binding.eyeIcon,
                binding.permissionButton, binding.userInfoButton, binding.tip);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button and its icon both toggle the mode.
            case R.id.eye_button:
            case R.id.eye_icon:
                switchEye();
                break;
            case R.id.purchased_button:
                purchased();
                break;
            case R.id.exchange_button:
                exchange();
                break;
            case R.id.exchange_record_button:
                exchangeRecord();
                break;
            case R.id.feedback_button:
                feedback();
                break;
            case R.id.scan_button:
                scan();
                break;
            case R.id.setting_button:
                setting();
                break;
            case R.id.learning_button:
                learning();
                break;
            case R.id.permission_button:
                permission();
                break;
            case R.id.user_info_button:
                changeInfo();
                break;
            case R.id.tip:
                dismissTip();
                break;
            default:
                break;
        }
    }

    /**
     * 护眼模式开关
     */
    void switchEye() {
        // eyeOpen follows the stored mode (loadData), so each tap flips it.
        eyeOpen = !eyeOpen;
        // The new value is saved before the icon and the screen change, so the next loadData reads
        // it back.
        UserSession.getStore("eye_mode").put("eye_mode", eyeOpen);
        binding.eyeIcon.setImageResource(eyeOpen ? R.drawable.quibble_open : R.drawable.quibble_off);
        // The cast requires the host activity to be MainActivity; openEye and closeEye apply the
        // mode there.
        if (eyeOpen) {
            ((MainActivity) getActivity()).openEye();
        } else {
            ((MainActivity) getActivity()).closeEye();
        }
    }

    void scan() {
        // Request code 6 is sent from the host activity, which receives the scan result.
        ActivityUtils.startActivityForResult(getActivity(), CaptureActivity.class, 6);
    }

    /**
     * 专属课程入口
     */
    void purchased() {
        ActivityUtils.startActivity(SpecialCoursePurchasedActivity.class);
    }

    void exchange() {
        ActivityUtils.startActivity(ExchangeActivity.class);
    }

    void exchangeRecord() {
        ActivityUtils.startActivity(ExchangeRecordActivity.class);
    }

    /**
     * 意见反馈
     */
    void feedback() {
        ActivityUtils.startActivity(FeedBackActivity.class);
    }

    /**
     * 设置
     */
    void setting() {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    /**
     * 学段
     */
    void learning() {
        ActivityUtils.startActivity(LearningSectionActivity.class);
    }

    void dismissTip() {
        // Writing the flag first keeps the tip hidden on later loads as well as now.
        UserSession.getStore("fragment_me").put("fragment_me", true);
        binding.tip.setVisibility(View.GONE);
    }

    /**
     * 我的权限
     */
    void permission() {
        ActivityUtils.startActivity(MyPermissionActivity.class);
    }

    /**
     * 修改资料
     */
    void changeInfo() {
        ActivityUtils.startActivity(UserInfoActivity.class);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
