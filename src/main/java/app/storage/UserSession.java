package app.storage;

import android.content.Context;
import android.widget.TextView;

import com.mitedor.tifen.MainActivity;
import com.mitedor.tifen.activity.learning.LearningSectionActivity;
import com.mitedor.tifen.activity.login.LoginActivity;
import com.mitedor.tifen.bean.login.LoginBean;

import e.c.a.a.a_2;
import e.c.a.a.i_2;
import e.c.a.a.r;
import e.c.a.a.u;
import app.util.SpCacheUtil;
import base.main.app.util.StorageUtils;

import java.util.HashMap;

/**
 * 用户登录信息的存取
 */
public class UserSession {

    /**
     * All session values are read from and written to the store keyed "user".
     */
    public static r getUserStore() {
        return getStore("user");
    }

    public static r getStore(String key) {
        return r.f(key);
    }

    // 同 getUserStore
    public static r getInstance() {
        return getUserStore();
    }

    // 按 plate_id 跳转首页
    public static void navigateToHome() {
        // plate_id must be stored and non-null. "0" skips saving PLATE_ID and opens
        // LearningSectionActivity. Any other value is saved from the map {value: id} and opens
        // MainActivity.
        if (!getUserStore().l("plate_id").equals("0")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("value", getUserStore().l("plate_id"));
            StorageUtils.save("PLATE_ID", i_2.i(map));
        }
        if (getUserStore().l("plate_id").equals("0")) {
            a_2.m(LearningSectionActivity.class);
        } else {
            a_2.m(MainActivity.class);
        }
        a_2.c(LoginActivity.class);
    }

    public static void saveLoginInfo(Context context, LoginBean.DataBean data) {
        // Null data leaves every stored value unchanged.
        if (data == null) return;
        getUserStore().s("token", data.getToken());
        getUserStore().s("user_id", data.getUser_id());
        getUserStore().s("member_id", data.getMember_id());
        getUserStore().s("user_real_name", data.getRealname());
        getUserStore().s("user_name", data.getNickname());
        getUserStore().s("user_sex", data.getSex());
        getUserStore().s("user_photo", data.getPhoto());
        getUserStore().s("plate_id", data.getPlate_id());
        getUserStore().s("school", data.getSchool());
        getUserStore().s("plate_name", data.getPlate_name());
        getUserStore().s("grade_id", data.getGrade_id());
        getUserStore().s("phone_no", data.getPhone_no());
        getUserStore().s("phone_bind", data.getPhone_bind());
        // school_id goes to a separate cache, and only when the list is non-empty, so an empty
        // list keeps any earlier value.
        if (data.getSchool_id() != null && data.getSchool_id().size() > 0) {
            SpCacheUtil.put(context, "school_id", data.getSchool_id());
        }
    }

    public static void showUserName(TextView userName) {
        // Each later check overwrites the text, so real name wins over user name, which wins over
        // member_id. If none pass u.b, the view keeps its old text.
        if (!u.b(getUserStore().l("member_id"))) {
            userName.setText(getUserStore().l("member_id"));
        }
        if (!u.b(getUserStore().l("user_name"))) {
            userName.setText(getUserStore().l("user_name"));
        }
        if (!u.b(getUserStore().l("user_real_name"))) {
            userName.setText(getUserStore().l("user_real_name"));
        }
    }

    // 依次设置，最终显示第一个非空的参数
    public static void bindFirstNonEmpty(TextView tv, String memberId, String userName, String realName) {
        // Each later check overwrites the text, so memberId wins over userName, which wins over
        // realName.
        if (!u.b(realName)) {
            tv.setText(realName);
        }
        if (!u.b(userName)) {
            tv.setText(userName);
        }
        if (!u.b(memberId)) {
            tv.setText(memberId);
        }
    }

}
