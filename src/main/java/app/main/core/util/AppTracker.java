package app.main.core.util;

import com.mitedor.tifen.bean.logid.ErrorBean;
import com.mitedor.tifen.bean.logid.Logid;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import app.util.LogUtils;

/**
 * 使用时长统计：进入（启动、回到前台）时调 logEnter 取得 log_id，
 * 离开（退到后台、退出、崩溃）时带上该 log_id 调 logLeave。失败只记日志。
 */
public class AppTracker {
    public static boolean entered;
    public static String logId;

    public static void trackLaunch(String type) {
        entered = true;
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).logEnter(type), new HttpCallback<Logid>() {
            @Override
            public void onSuccess(Logid result) {
                if (result.getCode() == 0) logId = result.getLog_id();
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("----logEnter " + msg);
            }
        });
    }

    public static void trackExit(String type) {
        if (!entered) return;
        entered = false;
        // 进入记录还没返回 log_id 时不上报离开
        if (logId == null) return;
        String id = logId;
        logId = null;
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).logLeave(id, type), new HttpCallback<ErrorBean>() {
            @Override
            public void onSuccess(ErrorBean result) {
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("----logLeave " + msg);
            }
        });
    }

    // 启动时 trackLaunch 已记过进入，第一个界面出现时不再重复
    public static void trackForeground() {
        if (!entered) trackLaunch("foreground");
    }

    public static void trackBackground() {
        trackExit("background");
    }
}
