/*
 * Settings screen that fills its views from the stored user and network state, sends taps on its
 * rows to other screens or to in-place actions, and runs the app update flow. A tap on the update
 * row asks UpdatePresenter for the server version, and the presenter answers through showUpdate.
 * Confirming the update dialog either asks for storage permission or calls downloadApk. apkUrl is
 * the state shared across this flow: showUpdate sets it, and onActivityResult reads it to resume
 * an install or restart the download after the install-permission screen returns.
 */
package com.mitedor.tifen.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.ChangePwdActivity;
import com.mitedor.tifen.activity.ClearCacheFileActivity;
import com.mitedor.tifen.activity.PhoneBindActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.UpdateBean;
import com.mitedor.tifen.popup.update.UpdateDialog;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.ui.binding.ActivitySettingBinding;
import app.storage.UserSession;
import app.presenter.UpdatePresenter;
import app.main.core.util.DeviceUtils;
import app.util.SpCacheUtil;
import app.main.core.util.update.ApkDownloader;
import app.mvp.view.UpdateView;

import me.jessyan.autosize.AutoSizeCompat;
import com.blankj.utilcode.util.ActivityUtils;
import androidx.core.content.ContextCompat;
import com.lxj.xpopup.XPopup;

public class SettingActivity extends BaseActivity<UpdatePresenter, UpdateView> implements UpdateView {

    public ActivitySettingBinding binding;
    /**
     * Mirrors the boolean kept under key "network" in the "network" store. initData loads it, and
     * the switch flips both together, so the icon and the stored value stay in step.
     */
    public boolean networkEnabled = false;
    /**
     * Download address of the latest update. It is set only when the user confirms the update
     * dialog and the server gave a non-empty file path, and it stays null until then.
     */
    public String apkUrl;

    @Override
    public View getContentView() {
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter(this);
    }

    @Override
    public void initData() {
        // A phone counts as bound only when the stored "phone_bind" flag is exactly "1". Any other
        // value shows the unbound label instead of the stored number.
        if (!UserSession.getUserStore().getString("phone_bind").equals("1")) {
            binding.textPhone.setText("未绑定");
        } else {
            binding.textPhone.setText(UserSession.getUserStore().getString("phone_no"));
        }
        networkEnabled = UserSession.getStore("network").getBoolean("network");
        binding.switchNetwork.setImageResource(networkEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        binding.textVersion.setText("V " + AppUtils.getAppVersionName());
        // The year is formatted from the current clock, so it follows the device date.
        binding.textCopyright.setText("Copyright © " + TimeUtils.millis2String(System.currentTimeMillis(), "yyyy"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.color_f8f8f8);
        // Each listed view is dispatched to onClickView by its id. A view left out of this list
        // gets no handling from that switch.
        addDebouncingViews(binding.layoutBind, binding.layoutPwd, binding.switchNetwork, binding.textProtocol, binding.textPolicy,
                binding.layoutClear, binding.layoutUpdate, binding.layoutExit);
        binding.headLayout.textTitle.setText("设置");
        binding.headLayout.layoutLeft.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.layout_bind: // 绑定手机
                Intent intent = new Intent(this, PhoneBindActivity.class);
                // Passes the current bind flag on, so the bind screen gets the same value this
                // screen used to choose its label.
                intent.putExtra("phone_bind", UserSession.getUserStore().getString("phone_bind"));
                ActivityUtils.startActivity(intent);
                break;
            case R.id.layout_pwd: // 修改密码
                // The password row is refused with a toast until the phone is bound, using the
                // same "1" check as initData.
                if (!UserSession.getUserStore().getString("phone_bind").equals("1")) {
                    ToastUtils.showShort("请先绑定手机！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type_pwd", 3);
                ActivityUtils.startActivity(bundle, ChangePwdActivity.class);
                break;
            case R.id.layout_clear: // 清理缓存文件
                ActivityUtils.startActivity(ClearCacheFileActivity.class);
                break;
            case R.id.layout_update: // 检测更新
                // The platform tag is "pad" on tablets and "android" otherwise. AppUtils.getAppVersionCode() is also
                // the value showUpdate compares the server version against.
                mPresenter.checkUpdate(DeviceUtils.isTablet(this) ? "pad" : "android", AppUtils.getAppVersionCode());
                break;
            case R.id.switch_network: // 网络开关
                // The flag is flipped, then persisted, then the icon is redrawn, so a later
                // initData reads the new state.
                networkEnabled = !networkEnabled;
                UserSession.getStore("network").put("network", networkEnabled);
                binding.switchNetwork.setImageResource(networkEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
                break;
            case R.id.text_protocol: // 用户协议
                X5WebViewActivity.open("https://wapi.service.example/protocol/agreement");
                break;
            case R.id.text_policy: // 隐私政策
                X5WebViewActivity.open("https://wapi.service.example/protocol/policy");
                break;
            case R.id.layout_exit: // 退出登录
                // Nothing runs until the user confirms. After that the user store is cleared, the
                // cached school_id is removed, login is opened, and both this screen and
                // MainActivity are finished, so back cannot return to them.
                new XPopup.Builder(this).asConfirm("是否退出登录", null, () -> {
                    UserSession.getUserStore().clear();
                    SpCacheUtil.remove(SettingActivity.this, "school_id");
                    ActivityUtils.startActivity(LoginActivity.class);
                    ActivityUtils.finishActivity(this);
                    ActivityUtils.finishActivity(MainActivity.class);
                }).show();
                break;
            default:
        }
    }

    @Override
    public void showUpdate(UpdateBean.DataBean bean) {
        // A null bean from the presenter is treated as no update and only shows the up-to-date
        // toast.
        if (null == bean) {
            ToastUtils.showShort("当前已是最新版本！");
            return;
        }
        // The server version string is parsed as an int and compared with the installed version
        // code. For example, server "12" against installed 11 opens the dialog, while 11 or lower
        // shows the up-to-date toast.
        if (Integer.parseInt(bean.getVersion()) > AppUtils.getAppVersionCode()) {
            // Applies AutoSize density to the activity resources before the popup is built, so the
            // dialog is laid out with the adapted density.
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
            XPopup.Builder builder = new XPopup.Builder(this);
            // The confirm callback returns early when the server gave no file path. Otherwise it
            // keeps the path in apkUrl, then asks for write-storage permission if it is not
            // granted, or downloads at once if it is.
            BasePopupView updateDialog = new UpdateDialog(this, bean.getUpgrade_text(), bean.getMust_upgrade(), () -> {
                if (StringUtils.isEmpty(bean.getFilepath())) return;
                apkUrl = bean.getFilepath();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    downloadApk(apkUrl);
                }
            });
            builder.asCustom(updateDialog);
            updateDialog.show();
        } else {
            ToastUtils.showShort("当前已是最新版本！");
        }
    }

    /**
     * @param url 更新APK地址
     */
    public final void downloadApk(String url) {
        // A download starts only when isNetworkConnected holds. Otherwise the user is told to check
        // the connection.
        if (ApkDownloader.isNetworkConnected(this)) {
            // On a connection that is not Wi-Fi, the user must first confirm the mobile-data cost.
            // Both branches then make the same three calls on the shared ApkDownloader instance.
            if (!ApkDownloader.isWifiConnected(this)) {
                new XPopup.Builder(this).asConfirm("提示", "当前是移动网络，更新应用将消耗流量！确定要继续吗 ?", () -> {
                    // setDownloadUrl comes before startDownload because the singleton downloads
                    // whatever url it currently holds.
                    ApkDownloader downloader = ApkDownloader.getInstance(this);
                    downloader.setDownloadUrl(url);
                    downloader.startDownload();
                }).show();
            } else {
                ApkDownloader downloader = ApkDownloader.getInstance(this);
                downloader.setDownloadUrl(url);
                downloader.startDownload();
            }
        } else {
            ToastUtils.showShort("请检查网络连接之后再试！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the install-permission request is handled here. Nothing happens when no APK url was
        // kept.
        if (requestCode == ApkDownloader.REQUEST_INSTALL_PERMISSION) {
            if (StringUtils.isEmpty(apkUrl)) return;
            // Install permission is checked only from Android O on. On earlier versions this
            // result does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ApkDownloader.hasInstallPermission(mActivity)) {
                    // A non-null file path from the downloader is used as a file already on disk
                    // and installed directly. Otherwise the download starts again from the kept
                    // apkUrl.
                    if (ApkDownloader.getInstance(this).getFilePath() != null) {
                        ApkDownloader.getInstance(this).install(this, ApkDownloader.getInstance(this).getFilePath(), ApkDownloader.getInstance(this).getFileUri());
                    } else {
                        ApkDownloader downloader = ApkDownloader.getInstance(this);
                        downloader.setDownloadUrl(apkUrl);
                        downloader.startDownload();
                    }
                }
            }
        }
    }
}
