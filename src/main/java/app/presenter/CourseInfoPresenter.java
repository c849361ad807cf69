/*
 * Loads course details for a CourseInfoView. loadCourseInfo shows the loading view, requests
 * getCourseInfo through the shared HttpManager, passes the data to the view on code 0 and toasts
 * the server message otherwise. On failure a confirm popup on the stored activity lets the user
 * rerun the same request. The inherited view is used without a null check.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.course.CourseInfoBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.CourseInfoView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class CourseInfoPresenter extends BasePresenter<CourseInfoView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public CourseInfoPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * Both courseId and width are sent to getCourseInfo. On code 0 the data goes to showCourseInfo;
     * other codes show the server message.
     */
    public void loadCourseInfo(String courseId, int width) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getCourseInfo(courseId, width), new HttpCallback<CourseInfoBean>() {
            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    // The retry repeats the request for the same width.
                    loadCourseInfo(courseId, width);
                }).show();
            }

            @Override
            public void onSuccess(CourseInfoBean responseInfo) {
                if (responseInfo.getCode() == 0) {
                    view.showCourseInfo(responseInfo.getData());
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                // Runs after either branch, so every success callback ends the loading state.
                view.dismissLoadView();
            }
        });

    }
}
