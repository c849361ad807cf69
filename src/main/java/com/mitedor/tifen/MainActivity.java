/*
 * Hosts the four main tabs and ties them to a ViewPager2 with swiping disabled, keeping the tab
 * bar and the pager in step in both directions. On creation it builds tab entries and fragments
 * from the parallel title and icon arrays, requests runtime permissions and asks the presenter for
 * an update check. The presenter answers through showUpdate, whose dialog leads either to a
 * permission request or to installUpdate. onActivityResult continues two flows: resuming an update
 * after the install-permission screen, and resolving a scanned QR URL on the server. It also takes
 * tab switch requests from EventBus and needs a second back press within two seconds before it
 * exits.
 */
package com.mitedor.tifen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.network.ApiService;
import app.mvp.view.UpdateView;
import app.main.core.databinding.ActivityMainBinding;
import app.ui.dialog.LoadingHelper;
import app.mvp.base.PickerItem;
import app.course.home.CourseListFragment;
import app.course.home.GrowUpFragment;
import app.course.home.HomeFragment;
import app.course.home.MeFragment;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.presenter.UpdatePresenter;
import app.main.core.ui.component.event.TabSwitchEvent;
import app.main.core.util.AppTracker;
import app.main.core.util.DeviceUtils;
import app.util.LogUtils;
import app.main.core.util.update.ApkDownloader;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.ScanUrlBean;
import com.mitedor.tifen.bean.UpdateBean;
import com.mitedor.tifen.popup.update.UpdateDialog;
import com.mitedor.tifen.utils.ReflexRuleUtils;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.ThreadMode;
import androidx.core.content.ContextCompat;
import com.lxj.xpopup.XPopup;

public class MainActivity extends BaseActivity<UpdatePresenter, UpdateView> implements UpdateView {
    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * the hint.
     */
    public long lastBackPressTime = 0;
    public ActivityMainBinding binding;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Stored when the update dialog's action runs, so the download can resume in onActivityResult
     * after the install-permission screen.
     */
    public String updateFilePath;
    /**
     * Same length and order as both icon arrays and the fragments added in initView; index i of
     * each describes tab i.
     */
    public String[] tabTitles = {"首页", "特色课", "成长", "我的"};
    public int[] tabIconsUnselected = new int[]{R.drawable.home_n, R.drawable.class_n, R.drawable.grow_n, R.drawable
            .me_n};
    public int[] tabIconsSelected = new int[]{R.drawable.home_y, R.drawable.class_y, R.drawable.grow_y, R.drawable.me_y};

    @Override
    public UpdatePresenter createPresenter() {
        return new UpdatePresenter(this);
    }

    public final void installUpdate(String path) {
        // On Wi-Fi the download starts at once. On any other connected network it starts only
        // after the user accepts the confirm dialog. With no connection, only a toast is shown.
        if (ApkDownloader.isNetworkConnected(this)) {//下载更新
            //判断下网络是不是wifi
            if (ApkDownloader.isWifiConnected(this)) {
                ApkDownloader downloader = ApkDownloader.getInstance(this);
                downloader.setDownloadUrl(path);
                downloader.startDownload();
            } else {
                new XPopup.Builder(this).asConfirm("提示", "当前是移动网络，更新应用将消耗流量！确定要继续吗 ?", () -> {
                    ApkDownloader downloader = ApkDownloader.getInstance(this);
                    downloader.setDownloadUrl(path);
                    downloader.startDownload();
                }).show();
            }
        } else {
            ToastUtils.showShort("请检查网络连接之后再试！");
        }
    }

    public final void handleScanResult(String url) {
        // The loading dialog is dismissed on both success and failure; a failure shows no message.
        LoadingHelper.getInstance().show(this);
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).parseScanUrl(url), new HttpCallback<ScanUrlBean>() {
            @Override
            public void onFailure(String msg) {
                LoadingHelper.getInstance().dismissDelayed();
            }

            @Override
            public void onSuccess(ScanUrlBean entity) {
                // Code 0 passes the returned data to ReflexRuleUtils.parseUri; any other code
                // shows the server's message instead.
                if (entity.getCode() == 0) {
                    ReflexRuleUtils.getInstance().parseUri(entity.getData());
                } else {
                    ToastUtils.showShort(entity.getMsg());
                }
                LoadingHelper.getInstance().dismissDelayed();
            }
        });
    }

    @Override
    public void showUpdate(UpdateBean.DataBean dataBean) {
        //有新版本的情况下才弹出来
        if (dataBean != null && Integer.parseInt(dataBean.getVersion()) > AppUtils.getAppVersionCode()) {
            //重新适配屏幕密度
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
            // Reached only when the server version, parsed as an integer, is above the installed
            // version code: "12" against 11 shows the dialog, "11" does not. Back presses and
            // outside touches cannot close it.
            XPopup.Builder builder = new XPopup.Builder(this);
            builder.dismissOnBackPressed(false);
            builder.dismissOnTouchOutside(false);
            // The callback given last returns without storing anything when the file path is
            // empty.
            BasePopupView updateDialog = new UpdateDialog(this, dataBean.getUpgrade_text(), dataBean
                    .getMust_upgrade(), () -> {
                if (StringUtils.isEmpty(dataBean.getFilepath())) {
                    return;
                }
                updateFilePath = dataBean.getFilepath();
                // Without storage write permission, the permission is requested and the path is
                // kept, but no download starts here.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                        .PERMISSION_GRANTED) {
                    requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    installUpdate(updateFilePath);
                }
            });
            builder.asCustom(updateDialog);
            updateDialog.show();
        }
    }

    @Override
    public View getContentView() {
        // initView and onEventMainThread use binding, which is null until this runs.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(false, false);
        for (int i = 0; i < tabTitles.length; i++) {
            // Builds one tab entry per title with its unselected and selected icons, so all three
            // arrays must have equal length.
            tabEntities.add(new PickerItem(tabTitles[i], tabIconsUnselected[i], tabIconsSelected[i]));
        }
        binding.tabLayout.setTabData(tabEntities);
        // Fragment order must match tabTitles, since the tab position is used directly as the
        // pager index.
        fragments.add(HomeFragment.newInstance());
        fragments.add(CourseListFragment.newInstance("2"));
        fragments.add(GrowUpFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //ViewPager2.OnPageChangeCallback有此效果
                binding.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swiping is disabled, so pages change only through tab taps and TabSwitchEvent.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built in initView rather than a new one, so each position
                // shows the same fragment object.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab bar in step when the page changes through other paths, such as a
                // TabSwitchEvent.
                binding.tabLayout.setCurrentTab(position);
            }
        });
        requestPermissions(android.Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, android.Manifest
                .permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);//    申请模块所需要的权限（单个或者多个）【示例：申请相机/麦克风权限】
        // Tablets report the platform as "pad" and other devices as "android", along with the
        // installed version code; the reply arrives through showUpdate.
        mPresenter.checkUpdate(DeviceUtils.isTablet(this) ? "pad" : "android", AppUtils.getAppVersionCode());//检查更新
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from the install-permission settings screen. Nothing happens unless a path
            // was stored and, on Android O or newer, the install permission is now granted.
            case ApkDownloader.REQUEST_INSTALL_PERMISSION:
                if (StringUtils.isEmpty(updateFilePath)) {
                    // This return leaves the whole method, so the scan-result handling below is
                    // skipped too.
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && ApkDownloader.hasInstallPermission(mActivity)) {//设置安装权限
                    //防止重复下载
                    if (ApkDownloader.getInstance(this).getApkFile() != null) {
                        // An APK that is already downloaded is installed directly instead of being
                        // fetched again.
                        ApkDownloader.getInstance(this).installApk(this, ApkDownloader.getInstance(this).getApkFile(), ApkDownloader.getInstance(this).getAuthority());//安装
                    } else {
                        //从设置返回再次下载
                        ApkDownloader downloader = ApkDownloader.getInstance(this);
                        downloader.setDownloadUrl(updateFilePath);
                        downloader.startDownload();
                    }
                }
                break;
        }
        //处理扫描结果
        if (resultCode == RESULT_OK) {
            //二维码
            if (requestCode == 6 && null != data) {
                // Reached only for request code 6 with RESULT_OK and non-null data; the extras
                // carry result_type and, on success, result_string.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A result_type of 1 handles the text, 2 shows a failure toast, and any other
                // value is ignored.
                if (bundle.getInt("result_type") == 1) {//扫描成功
                    String result = bundle.getString("result_string");
                    if (!StringUtils.isEmpty(result)) {//处理结果
                        handleScanResult(result);
                    }
                    LogUtils.log("----result = " + result);
                } else if (bundle.getInt("result_type") == 2) {//显示
                    ToastUtils.showShort("解析二维码失败");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in setWindowConfigure and runs before the superclass
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setWindowConfigure() {
        // The guard keeps repeated calls from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册到事件主线
        }
    }

    //这里参数只要和消息中心传递过来的一致即可
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabSwitchEvent event) {
        // -1 means no change; any other index moves the pager with its default smooth scroll, and
        // onPageSelected then updates the tab bar.
        if (event.getTabIndex() != -1) {
            binding.viewPager.setCurrentItem(event.getTabIndex());
        }
    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at 9,000 ms and 10,000 ms are 1,000 ms apart, so the second one
            // exits; a press 2,500 ms after the hint shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Exit is tracked before finish and System.exit, which ends the process.
                AppTracker.trackExit("quit");
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not close the
            // activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
