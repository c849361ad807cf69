/*
 * Drives TaskVideoView through five requests: details for a video log, the makeVideoLogId
 * endpoint, a homework test URL, the videos of a homework, and a knowledge video. Each method runs
 * the same round trip on the shared HttpManager: show the load view, call one ApiService endpoint,
 * then pass data to a single view method for a code of 0 or toast otherwise, and dismiss the load
 * view. On a transport failure an XPopup confirm is offered whose action calls the same method
 * again with the captured arguments, which shows the load view anew. Nothing is stored between
 * calls, so this class imposes no order on the methods.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.VideoSeeBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.task.MakeTestBean;
import com.mitedor.tifen.bean.task.TaskVideoBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.TaskVideoView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Loads video details, task and knowledge videos, and test URLs. Every request shows the load view
 * first and dismisses it on both failure and completion. A non-zero code sends the server message
 * to ToastUtils.showShort.
 */
public class VideoPresenter extends BasePresenter<TaskVideoView> implements MvpPresenter {

    /**
     * Obtained once from HttpManager.getInstance(); every method calls create(ApiService.class) on
     * it for each request.
     */
    public HttpManager httpClient;
    public Activity activity;

    public VideoPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * All six values are passed through as strings. duration and totalDuration are not parsed or
     * compared here, so their units are whatever the caller and server use.
     */
    public void loadVideoInfo(final String logId, final String plateId, final String courseId, final String duration, final String totalDuration,final String homeworkId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getVideoInfo(logId, plateId, courseId, duration, totalDuration,homeworkId), new HttpCallback<VideoInfoBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadVideoInfo(logId, plateId, courseId, duration, totalDuration,homeworkId)).show();
            }

            @Override
            public void onSuccess(VideoInfoBean videoInfoBean) {
                if (videoInfoBean.getCode() == 0) {
                    // Only getData() reaches the view; the code and msg stay in the presenter.
                    view.showVideoInfo(videoInfoBean.getData());
                } else {
                    ToastUtils.showShort(videoInfoBean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Takes no arguments, so the retry dialog simply calls it again.
     */
    public void loadVideoSee() {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeVideoLogId(), new HttpCallback<VideoSeeBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadVideoSee()).show();
            }

            @Override
            public void onSuccess(VideoSeeBean bean) {
                if (bean.getCode() == 0) {
                    // The value comes from getDate on the bean and is passed to showVideoSee.
                    view.showVideoSee(bean.getDate());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Calls the same makeHomeworkTest endpoint as ClassHomeworkPresenter.loadMakeTestUrl and
     * likewise hands the returned URL to openTestPage.
     */
    public void loadVideoTestUrl(String homeworkId, String plateId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeHomeworkTest(homeworkId, plateId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadVideoTestUrl(homeworkId, plateId)).show();
            }

            @Override
            public void onSuccess(MakeTestBean bean) {
                if (bean.getCode() == 0) {
                    view.openTestPage(bean.getData().getUrl());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Uses the same homeworkId and plateId pair as loadVideoTestUrl but calls getHomeworkVideos
     * and parses a TaskVideoBean.
     */
    public void loadTaskVideo(String homeworkId,String plateId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getHomeworkVideos(homeworkId,plateId), new HttpCallback<TaskVideoBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadTaskVideo(homeworkId,plateId)).show();
            }

            @Override
            public void onSuccess(TaskVideoBean bean) {
                if (bean.getCode() == 0) {
                    view.showTaskVideos(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Pairs a courseId with plateId. The result is a KnowledgePlayBean whose data goes to
     * showKnowledgePlay.
     */
    public void loadKnowledgeVideo(String courseId,String plateId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getKnowledgeVideoInfo(courseId,plateId), new HttpCallback<KnowledgePlayBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadKnowledgeVideo(courseId,plateId)).show();
            }

            @Override
            public void onSuccess(KnowledgePlayBean bean) {
                if (bean.getCode() == 0) {
                    view.showKnowledgePlay(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                // Dismissed after either branch, as in the other loaders.
                view.dismissLoadView();
            }
        });
    }
}
