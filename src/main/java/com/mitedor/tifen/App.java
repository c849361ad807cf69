/*
 * Sets up the application process, but only in the main process, whose name equals the package
 * name. There it configures screen scaling, the X5 web core, the chat and push SDKs, the image
 * picker, the QR display settings and the uni-app mini-program SDK, then installs a crash handler
 * and activity callbacks. Any other process skips all of it, so appContext stays null there. The
 * crash handler chains to whatever default handler existed when onCreate ran. The lifecycle
 * callbacks keep a started-activity counter to detect foreground and background switches, and a
 * static block registers default pull-to-refresh header and footer factories once, when the class
 * loads.
 */
package com.mitedor.tifen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.main.core.ui.component.picker.ChatInitializer;
import app.main.core.ui.component.picker.ImagePicker;
import app.main.core.ui.component.picker.PickerImageLoader;
import app.main.core.ui.engine.PictureEngineImpl;
import app.main.core.util.AppTracker;
import app.util.LogUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.mitedor.tifen.view.chat.CropImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;

import com.blankj.utilcode.util.StringUtils;
import e.n.a.a.o0.a_2;
import com.luck.picture.lib.engine.PictureSelectorEngine;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class App extends MultiDexApplication implements a_2 {
    /**
     * Set only in the main process during onCreate, so it is null before that and in any other
     * process.
     */
    public static Context appContext;
    static {
        // 设置默认的【下拉刷新】控件为Classic主题
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Each header made by this default factory recolors the refresh layout it is attached
            // to before it is returned.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.black);
            return new ClassicsHeader(context);

        });
        // 设置默认的【上拉加载】控件为Classic主题
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20F);
            return classicsFooter;
        });
    }


    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; a change from 0 to 1
     * marks foreground and from 1 to 0 marks background. It only changes after
     * registerActivityCallbacks has run, which happens in the main process alone.
     */
    public int startedActivityCount = 0; // 当前Activity的数量，及应用启动而在任务列表中实例化或进入的Activity计数
    /**
     * The handler installed before crashHandler (the system's, which ends the process).
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Records a "crash" exit, logs the thread and the exception message, then hands the exception
     * on to defaultHandler.
     */
    public Thread.UncaughtExceptionHandler crashHandler = (t, e) -> {
        // Recorded before delegating, so the exit reason is captured before the chained handler
        // takes over.
        AppTracker.trackExit("crash");
        //捕获APP奔溃信息
        LogUtils.log("----UncaughtExceptionHandler_t = " + t.toString());
        LogUtils.log("----UncaughtExceptionHandler_e = " + e.getMessage());
        // Null when no default handler was installed at the time onCreate ran; the exception is
        // then only tracked and logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    };
    /**
     * Read when initImagePicker runs, so changing it later does not alter the picker's limit
     * unless initImagePicker is called again.
     */
    public static int maxImageCount = 4;//允许选择图片最大数

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Implements a_2 by returning a new engine object on each call.
        return new PictureEngineImpl();
    }

    public final void initAutoSize() {
        // Turns on custom fragment adaptation and logging, and makes dp the only unit adapted,
        // leaving sp text sizes unscaled.
        AutoSizeConfig.getInstance().setCustomFragment(true).setLog(true).getUnitsManager().setSupportSP(false).setSupportDP(true);
    }

    public final void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PickerImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);   //显示拍照按钮
        imagePicker.setCrop(true); //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImageCount);  //选中图片数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);  //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        // The 800 by 800 crop frame is saved at 1000 by 1000, so the cropped area is scaled up by
        // 1.25 in each direction.
        imagePicker.setOutPutX(1000); //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000); //保存文件的高度。单位像素
    }

    public final void initSdks() {
        ChatInitializer.init(this, null);
        JMessageClient.init(this, true);//是否启用消息漫游漫游
        JMessageClient.setDebugMode(true);//开启极光SDK的日志
        JMessageClient.setNotificationFlag(7);//所有平台提示
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        // The picker is configured as part of SDK setup, so it is only configured in the main
        // process.
        initImagePicker();
    }

    /**
     * 获取当前进程名
     */
    public final String getCurrentProcessName(Context context) {
        // Finds the name by matching this process id against the running-process list; returns
        // null when the list is unavailable or no matching entry has a name.
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null)
            return null;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid)
                if (info.processName != null)
                    return info.processName;
        }
        return null;
    }

    public final void initX5Environment() {
        QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android can create this Application in several processes; a null or empty name, or any
        // name other than the package name, skips all setup below.
        String processName = getCurrentProcessName(this);
        if (!StringUtils.isEmpty(processName)) {
            if (processName.equals(getPackageName())) {
                // Assigned before any other setup, so code reached from the calls below already
                // sees a non-null context.
                appContext = getApplicationContext();
                initAutoSize();
                initX5Environment();
                initSdks();
                ZXingLibrary.initDisplayOpinion(this);
                //配置一些dcloud的设置
                MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
                // The list holds the single menu entry created above, which the builder adds as
                // the bottom action-sheet button.
                List<MenuActionSheetItem> sheetItems = new ArrayList<MenuActionSheetItem>();
                sheetItems.add(item);
                DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                        .setCapsule(true)  //是否开启胶囊
                        .setMenuDefFontSize("15dp")  //菜单字体大小
                        .setMenuDefFontColor("#ffffff")  //菜单字体颜色
                        .setMenuDefFontWeight("normal")  //菜单字体是否加粗
                        .setMenuActionSheetItems(sheetItems)   //添加底下的弹框按钮
                        .build();
                // The callback only logs the success flag; nothing after it depends on the result.
                DCUniMPSDK.getInstance().initialize(this, config, success -> {
                    LogUtils.log("----DCUniMPSDK.getInstance().initialize = " + success);
                });
                AppTracker.trackLaunch("startup");
                //设置全局异常捕获  捕获异常信息
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                // The previous default was saved just before this; swapping the two lines would
                // make crashHandler delegate to itself and recurse.
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                registerActivityCallbacks();
            }
        }
    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0 to 1 change reports foreground; with one activity already started,
                // the next start sees 1 and reports nothing.
                if (startedActivityCount == 0) {
                    LogUtils.log(activity + "---->>>>>>>>>>>>>>>>>>>切到前台");
                    AppTracker.trackForeground();
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement runs before the check, so stopping the last started activity (1 to
                // 0) reports background; during a switch the next activity starts before the
                // previous one stops, so the count stays above zero.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    LogUtils.log(activity + "---->>>>>>>>>>>>>>>>>>>切到后台");
                    AppTracker.trackBackground();
                }
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {


            }
        });
    }
}
