/*
 * Runs the network loads behind a course screen: course detail, a video viewing log id, video info
 * and a knowledge-point video. Each method builds one ApiService call through httpClient, runs it
 * with an HttpCallback, and treats code 0 as success. The result goes to the attached
 * CourseDetailView. Every callback here checks view for null before using it. On a network
 * failure, three loads show a retry confirm popup on activity, while the video-info load finishes
 * activity instead.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.VideoSeeBean;
import com.mitedor.tifen.bean.course.CourseDetailBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.CourseDetailView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * 课程详情Presenter
 */
public class CoursePresenter extends BasePresenter<CourseDetailView> implements MvpPresenter {
    /**
     * Host activity. It anchors the retry popups, and loadVideoInfo finishes it when that load
     * fails or returns a non-zero code.
     */
    public Activity activity;
    /**
     * Obtained from HttpManager.getInstance(). create builds the ApiService proxy, and request
     * runs the given call and reports to the callback.
     */
    public HttpManager httpClient;

    public CoursePresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * view is used here without a null check, so it must be attached when this is called; only the
     * callbacks guard against null. width goes to getCourseDetail unchanged, alongside courseId.
     */
    public void loadCourseDetail(final String courseId, final int width) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getCourseDetail(courseId, width), new HttpCallback<CourseDetailBean>() {
            @Override
            public void onSuccess(CourseDetailBean courseDetailBean) {
                // Only code 0 reaches showCourseDetail. Any other code hands the server message to
                // ToastUtils.showShort, and the load view is dismissed after either branch.
                if (courseDetailBean.getCode() == 0) {
                    if (view != null) {
                        view.showCourseDetail(courseDetailBean);
                    }
                } else {
                    ToastUtils.showShort(courseDetailBean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.dismissLoadView();
                }
                // The lambda re-sends the same courseId and width.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadCourseDetail(courseId, width)).show();
            }
        });
    }

    /**
     * 生成访问视频ID
     */
    public void loadVideoSee() {
        // view must be attached here. The request takes no arguments, so the retry popup simply
        // calls loadVideoSee again.
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeVideoLogId(), new HttpCallback<VideoSeeBean>() {
            @Override
            public void onSuccess(VideoSeeBean data) {
                // On code 0, showVideoSee receives getDate and this callback leaves the load view
                // up. dismissLoadView is called only on the non-zero and network-failure paths.
                if (data.getCode() == 0) {
                    if (view != null) {
                        view.showVideoSee(data.getDate());
                    }
                } else {
                    if (view != null) {
                        view.dismissLoadView();
                    }
                    ToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadVideoSee()).show();
            }
        });
    }


    /**
     * 视频详情
     */
    public void loadVideoInfo(String logId, String plateId, String courseId, String duration, String totalDuration, String homeworkId) {
        // This load does not call showLoadView first, but both callbacks still call
        // dismissLoadView. The six strings are passed to getVideoInfo unchanged and in the order
        // received.
        httpClient.request(httpClient.create(ApiService.class).getVideoInfo(logId, plateId, courseId, duration, totalDuration, homeworkId), new HttpCallback<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean data) {
                if (data.getCode() == 0) {
                    if (view != null) {
                        view.showVideoInfo(data.getData());
                    }
                } else {
                    // A non-zero code and a network error both end in ActivityUtils.finishActivity(activity).
                    // There is no retry here, and the server message is not used.
                    ActivityUtils.finishActivity(activity);
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.dismissLoadView();
                }
                ActivityUtils.finishActivity(activity);
            }
        });
    }

    /**
     * 知识点播放
     */
    public void loadKnowledgePlay(String courseId, String plateId) {
        // This follows the loadCourseDetail pattern. The load view is shown first, code 0 passes
        // getData to showKnowledgePlay, and any other code hands the server message to
        // ToastUtils.showShort.
        view.showLoadView();
        // courseId and plateId are captured so that the retry sends them again unchanged.
        httpClient.request(httpClient.create(ApiService.class).getKnowledgeVideoInfo(courseId, plateId), new HttpCallback<KnowledgePlayBean>() {
            @Override
            public void onSuccess(KnowledgePlayBean data) {
                if (data.getCode() == 0) {
                    if (view != null) {
                        view.showKnowledgePlay(data.getData());
                    }
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadKnowledgePlay(courseId, plateId)).show();
            }
        });
    }


}
