/*
 * Handles the logged-in user's schools: it shows the current school's name from cached data and
 * switches the account to another school. bindSchoolName reads the cached school list into the
 * schools field and compares each id with the stored current school id. switchSchool asks the
 * server for the account of a chosen school and, on code 0, passes the new login data to
 * saveUserData, which stores it and then navigates home. Unlike the other presenters here it has
 * no attached view and uses LoadingHelper for its loading state.
 */
package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitedor.tifen.bean.login.LoginBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import app.storage.UserSession;
import app.ui.dialog.LoadingHelper;
import app.util.SpCacheUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * @description 当前登录人的学校信息P
 */
public class SchoolPresenter {

    public Activity activity;
    public List<LoginBean.DataBean.SchoolIdBean> schools;
    public HttpManager requestManager;

    public SchoolPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }


    /**
     * 保存用户数据
     *
     * @param data 登录回调数据
     */
    public final void saveUserData(LoginBean.DataBean data) {
        // 统一保存登录信息
        UserSession.saveLoginInfo(activity, data);
        UserSession.navigateToHome();
    }

    /**
     * 绑定当前学校学校数据
     *
     * @param tvSwitchSchool 当前学校名称
     */
    public void bindSchoolName(TextView tvSwitchSchool) {
        // 从缓存中读取学校集合数据
        schools = SpCacheUtil.getList(activity, "school_id", LoginBean.DataBean.SchoolIdBean.class);
        // A null or empty list hides the label with INVISIBLE, which keeps the space it takes in
        // the layout.
        if (schools != null && schools.size() > 0) {
            String schoolId = UserSession.getUserStore().getString("school");
            for (LoginBean.DataBean.SchoolIdBean school : schools) {
                // Every school is checked with no break, so if two share the id the last one's
                // name is shown, and if none match the label text is left unchanged.
                if (school.getId().equals(schoolId)) {
                    tvSwitchSchool.setText(school.getName());
                }
            }
        } else {
            tvSwitchSchool.setVisibility(View.INVISIBLE);
        }
        // 选择学校
        if (schools != null && schools.size() > 1) {
            // 多个学校时右箭头生效
            tvSwitchSchool.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231124, 0);
        }
    }


    /**
     * 切换到所选学校的账号
     */
    public void switchSchool(String schoolId) {
        LoadingHelper.getInstance().show(activity);
        requestManager.request(
                requestManager.create(ApiService.class).switchAccount(schoolId),
                new HttpCallback<LoginBean>() {
                    @Override
                    public void onFailure(String message) {
                        // dismissDelayed is called before the retry dialog opens, and a retry
                        // calls switchSchool again, which shows the loading state anew.
                        LoadingHelper.getInstance().dismissDelayed();

                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> switchSchool(schoolId))
                                .show();
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        if (bean.getCode() == 0) {
                            saveUserData(bean.getData());
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        // dismissDelayed runs after both branches; on code 0 it runs only after
                        // saveUserData has stored the data and started navigation.
                        LoadingHelper.getInstance().dismissDelayed();
                    }
                }
        );
    }
}
