// Stand-in for the DCloud UniMP SDK's DCUniMPSDK (library not served). There is no mini-program
// host here: initialize reports success, startApp always throws.
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    public DCSDKInitConfig config;

    public interface InitCallback {
        void onInitFinished(boolean success);
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, InitCallback callback) {
        this.config = config;
        callback.onInitFinished(true);
    }

    public void startApp(Context context, String appId, JSONObject arguments) throws Exception {
        throw new Exception("mini-program host not available: " + appId);
    }
}
