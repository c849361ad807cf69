package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.course.CourseListBean;
import com.mitedor.tifen.bean.course.HomeBean;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.CourseListView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class CourseListPresenter extends BasePresenter<CourseListView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpManager;

    public CourseListPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * Only the data part of the getHomeAd response is handed to showCourses.
     */
    public void loadHomeAd(String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getHomeAd(subjectId), new HttpCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (bean.getCode() == 0) {
                    view.showCourses( bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onError(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadHomeAd(subjectId))
                        .show();

            }
        });
    }

    /**
     * isLoad is not sent to the server. It is passed back to showCourseList together with the
     * whole response bean, and a retry keeps the same value.
     */
    public void loadCourseList(String subjectId,int studyStage,boolean isLoad) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getCourseList(subjectId,studyStage), new HttpCallback<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean includeCourseBean) {
                // Code 0 is success; any other code shows the server message. The loading view is
                // hidden either way.
                if (includeCourseBean.getCode() == 0) {
                    view.showCourseList( includeCourseBean,isLoad);
                } else {
                    ToastUtils.showShort(includeCourseBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onError(String message) {
                // The retry repeats the request with the same subjectId, studyStage and isLoad.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadCourseList(subjectId,studyStage,isLoad))
                        .show();

            }
        });
    }
}
