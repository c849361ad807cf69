/*
 * Loads the parts of a home screen, each with its own request: view blocks, courses by type,
 * subject books, the wrong-question list, random info by type, and a widget whose appid opens a
 * mini program. Every method builds its ApiService call through the shared HttpManager and
 * forwards data to HomeView only when the response code is 0, otherwise toasting the server
 * message. Only loadWidget shows and hides a loading view; the other methods run without one. A
 * failed request opens a confirm dialog whose confirm action repeats the same call with the same
 * argument, so each retry is a fresh request.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.WidgetBean;
import com.mitedor.tifen.bean.index.HomeBean;
import com.mitedor.tifen.bean.index.HomeInfoBean;
import com.mitedor.tifen.bean.index.SubjectBean;
import com.mitedor.tifen.bean.index.WrongBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.HomeView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class HomePresenter extends BasePresenter<HomeView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    /**
     * activity is kept only as the context for the XPopup retry dialogs.
     */
    public HomePresenter(Activity activity) {
        this.activity = activity;
        this.httpManager = HttpManager.getInstance();
    }

    public void loadHome() {
        httpManager.request(httpManager.create(ApiService.class)
                .getHome(), new HttpCallback<HomeBean>() {
            @Override
            public void onFailure(String msg) {
                // No loading view was shown, so nothing is dismissed before the dialog; confirming
                // reruns loadHome.
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadHome())
                        .show();
            }

            @Override
            public void onSuccess(HomeBean response) {
                // Any non-zero code hands the server message to ToastUtils.showShort and leaves the view unchanged.
                if (response.getCode() == 0) {
                    // Only the views list inside the data is passed on, not the whole data object.
                    view.showHomeViews(response.getData().getViews());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    public void loadCourse(String type) {
        httpManager.request(httpManager.create(ApiService.class)
                .getHomeAd(type), new HttpCallback<com.mitedor.tifen.bean.course.HomeBean>() {
            @Override
            public void onFailure(String msg) {
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadCourse(type))
                        .show();
            }

            @Override
            public void onSuccess(com.mitedor.tifen.bean.course.HomeBean response) {
                if (response.getCode() == 0) {
                    // The whole data object goes to showCourses, unlike loadHome, which unwraps
                    // getViews.
                    view.showCourses(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    public void loadSubject() {
        httpManager.request(httpManager.create(ApiService.class)
                .getSubjectBooks(), new HttpCallback<SubjectBean>() {
            @Override
            public void onFailure(String msg) {
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadSubject())
                        .show();
            }

            @Override
            public void onSuccess(SubjectBean response) {
                if (response.getCode() == 0) {
                    // Passes the data to showSubjects unchanged; loadSubject takes no argument, so
                    // its retry is identical to the first call.
                    view.showSubjects(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    public void loadWrong() {
        httpManager.request(httpManager.create(ApiService.class)
                .getWrongQuestionList(), new HttpCallback<WrongBean>() {
            @Override
            public void onFailure(String msg) {
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadWrong())
                        .show();
            }

            @Override
            public void onSuccess(WrongBean response) {
                if (response.getCode() == 0) {
                    view.showWrongs(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * type is sent as given to getRandomInfo and reused unchanged by the retry.
     */
    public void loadHomeInfo(String type) {
        httpManager.request(httpManager.create(ApiService.class)
                .getRandomInfo(type), new HttpCallback<HomeInfoBean>() {
            @Override
            public void onFailure(String msg) {
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadHomeInfo(type))
                        .show();
            }

            @Override
            public void onSuccess(HomeInfoBean response) {
                if (response.getCode() == 0) {
                    view.showHomeInfo(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    public void loadWidget(String type) {
        // The only method in this presenter that shows a loading view; both callbacks hide it
        // again.
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class)
                .getWidget(type), new HttpCallback<WidgetBean>() {
            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadWidget(type))
                        .show();
            }

            @Override
            public void onSuccess(WidgetBean response) {
                if (response.getCode() == 0) {
                    // Only the appid from the data is used, and it is passed to openMiniProgram.
                    view.openMiniProgram(response.getData().getAppid());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                // Runs after either branch, so a non-zero code still clears loading after the
                // toast.
                view.dismissLoadView();
            }
        });
    }
}
