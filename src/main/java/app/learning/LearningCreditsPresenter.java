/*
 * Loads the learning-bean credit details for a time range and lets the user pick a range preset
 * from a bottom list. loadCredits shows the view's loading state and sends the seekCredits request
 * through the shared HttpManager. On reply it either hands the data to the view or shows the
 * server message, and a failure offers a confirm dialog that repeats the same request.
 * showDateRangeDialog only passes the chosen index and label to the view through showLoadState and
 * does not call loadCredits itself.
 */
package app.learning;

import android.app.Activity;

import com.mitedor.tifen.bean.learning.CreditsBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LearningCreditsView;
import app.network.ApiService;
import app.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * @description 学习页面---》 学豆明细
 */
public class LearningCreditsPresenter extends BasePresenter<LearningCreditsView> implements MvpPresenter {

    public Activity activity;
    public HttpManager requestManager;

    public LearningCreditsPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * 加载学豆数据
     */
    public void loadCredits(String beginTime, String endTime) {
        view.showLoadView();
        // view is used without a null check here and in both callbacks, so a view must be attached
        // for the whole request.
        requestManager.request(
                requestManager.create(ApiService.class).seekCredits(beginTime, endTime),
                new HttpCallback<CreditsBean>() {
                    @Override
                    public void onFailure(String message) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadCredits(beginTime, endTime))
                                .show();
                    }

                    @Override
                    public void onSuccess(CreditsBean bean) {
                        // Only code 0 counts as success; any other code shows bean.getMsg() as a
                        // toast, and the loading view is dismissed in both cases.
                        if (bean.getCode() == 0) {
                            view.showCredits(bean.getData());
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        view.dismissLoadView();
                    }
                }
        );
    }

    /**
     * 显示日期范围选择对话框
     */
    public void showDateRangeDialog() {
        new XPopup.Builder(activity)
                .asBottomList(
                        null,
                        new String[]{"今日", "昨日", "最近7日", "最近30日", "自定义时间"},
                        (position, text) -> {
                            LogUtils.log("---position = " + position);
                            LogUtils.log("---text = " + text);
                            // position follows the array order, from 0 for the first entry up to 4
                            // for the custom-time entry.
                            view.showLoadState(position, text);
                        }
                ).show();
    }
}
