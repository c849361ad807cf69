/*
 * Stores and reads the logged-in user's data in the SPUtils store named "user". saveLoginInfo
 * writes the login response fields, and navigateToHome reads plate_id back to pick the next
 * screen. For that reason saveLoginInfo has to run before navigateToHome. The two text helpers
 * choose which name to show.
 */
package app.storage;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.bean.login.LoginBean;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import app.util.SpCacheUtil;
import base.main.app.util.StorageUtils;

import java.util.HashMap;

/**
 * 用户登录信息的存取
 */
public class UserSession {

    public static SPUtils getUserStore() {
        return getStore("user");
    }

    public static SPUtils getStore(String key) {
        // Each key selects a separate named SPUtils preference store.
        return SPUtils.getInstance(key);
    }

    // 按 plate_id 跳转首页
    public static void navigateToHome() {
        // A missing plate_id reads as an empty string, which is not "0", so it is saved here and
        // leads to MainActivity.
        if (!getUserStore().getString("plate_id").equals("0")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("value", getUserStore().getString("plate_id"));
            // The plate id is stored as a JSON object under PLATE_ID, for example {"value":"3"}
            // for plate_id "3".
            StorageUtils.save("PLATE_ID", GsonUtils.toJson(map));
        }
        // The plate_id "0" leads to LearningSectionActivity. Any other value, including an empty
        // one, leads to MainActivity.
        if (getUserStore().getString("plate_id").equals("0")) {
            ActivityUtils.startActivity(LearningSectionActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // The login screen is finished only after the next screen has been started.
        ActivityUtils.finishActivity(LoginActivity.class);
    }

    public static void saveLoginInfo(Context context, LoginBean.DataBean data) {
        // A null response leaves every stored value unchanged.
        if (data == null) return;
        getUserStore().put("token", data.getToken());
        getUserStore().put("user_id", data.getUser_id());
        getUserStore().put("member_id", data.getMember_id());
        getUserStore().put("user_real_name", data.getRealname());
        getUserStore().put("user_name", data.getNickname());
        getUserStore().put("user_sex", data.getSex());
        getUserStore().put("user_photo", data.getPhoto());
        getUserStore().put("plate_id", data.getPlate_id());
        getUserStore().put("school", data.getSchool());
        getUserStore().put("plate_name", data.getPlate_name());
        getUserStore().put("grade_id", data.getGrade_id());
        getUserStore().put("phone_no", data.getPhone_no());
        getUserStore().put("phone_bind", data.getPhone_bind());
        // school_id goes through SpCacheUtil instead of the "user" store. It is only written when
        // the list is non-empty, so otherwise any earlier value stays.
        if (data.getSchool_id() != null && data.getSchool_id().size() > 0) {
            SpCacheUtil.put(context, "school_id", data.getSchool_id());
        }
    }

    public static void showUserName(TextView userName) {
        // Each later check overwrites the text, so real name wins over user name, which wins over
        // member_id. If none pass StringUtils.isEmpty, the view keeps its old text.
        if (!StringUtils.isEmpty(getUserStore().getString("member_id"))) {
            userName.setText(getUserStore().getString("member_id"));
        }
        if (!StringUtils.isEmpty(getUserStore().getString("user_name"))) {
            userName.setText(getUserStore().getString("user_name"));
        }
        if (!StringUtils.isEmpty(getUserStore().getString("user_real_name"))) {
            userName.setText(getUserStore().getString("user_real_name"));
        }
    }

    // 依次设置，最终显示第一个非空的参数
    public static void bindFirstNonEmpty(TextView tv, String realName, String nickname, String memberId) {
        // Each later check overwrites the text, so realName wins over nickname, which wins over
        // memberId.
        if (!StringUtils.isEmpty(memberId)) {
            // If all three arguments are empty, tv keeps whatever text it had before.
            tv.setText(memberId);
        }
        if (!StringUtils.isEmpty(nickname)) {
            tv.setText(nickname);
        }
        if (!StringUtils.isEmpty(realName)) {
            tv.setText(realName);
        }
    }

}
