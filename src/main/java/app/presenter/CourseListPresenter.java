/*
 * Loads home advertising data and paged course lists for a CourseListView through the shared
 * HttpManager. Each request shows the loading view first and hides it on success or failure. A
 * server code of 0 forwards the data to the view, and any other code shows the server message as a
 * toast. A network failure opens a confirm dialog whose action calls the same method again with
 * the same arguments.
 */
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
    /**
     * Context for the retry confirm dialog built in both failure callbacks.
     */
    public Activity activity;
    /**
     * Set once from HttpManager.getInstance() in the constructor and used by both requests.
     */
    public HttpManager httpManager;

    public CourseListPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * Only the data part of the getHomeAd response is handed to showCourses.
     */
    public void loadHomeAd(String pos) {
        // view is dereferenced at once, so a view must be attached before any load call.
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getHomeAd(pos), new HttpCallback<HomeBean>() {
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
            public void onFailure(String message) {
                // The loading view is hidden before the dialog appears, and confirming calls
                // loadHomeAd(pos) again, which shows it anew.
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadHomeAd(pos))
                        .show();

            }
        });
    }

    /**
     * isRefresh is not sent to the server. It is passed back to showCourseList together with the
     * whole response bean, and a retry keeps the same value.
     */
    public void loadCourseList(String topicId,int page,boolean isRefresh) {
        view.showLoadView();
        // topicId and page go to the request unchanged; no paging state is kept in this presenter.
        httpManager.request(httpManager.create(ApiService.class).getCourseList(topicId,page), new HttpCallback<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean response) {
                // Code 0 is success; any other code shows the server message. The loading view is
                // hidden either way.
                if (response.getCode() == 0) {
                    view.showCourseList( response,isRefresh);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                // Placed after both branches, so every showLoadView at the start of this method is
                // matched once the reply arrives.
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                // The retry repeats the request with the same topicId, page and isRefresh.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadCourseList(topicId,page,isRefresh))
                        .show();

            }
        });
    }
}
