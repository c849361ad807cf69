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

    public HttpManager httpClient;
    public Activity activity;

    public VideoPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * All six ids are forwarded as given. On failure, the retry resends the same six values.
     */
    public void loadVideoInfo(final String task_id, final String homework_id, final String type, final String resources_id, final String classes_id,final String knowledge_id) {
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).getVideoInfo(task_id, homework_id, type, resources_id, classes_id,knowledge_id), new HttpCallback<VideoInfoBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadVideoInfo(task_id, homework_id, type, resources_id, classes_id,knowledge_id)).show();
            }

            @Override
            public void onSuccess(VideoInfoBean videoInfoBean) {
                if (videoInfoBean.getCode() == 0) {
                    view.showVideoInfo(videoInfoBean.getData());
                } else {
                    ToastUtils.showShort(videoInfoBean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Takes no arguments, so a retry repeats the identical makeVideoLogId request.
     */
    public void loadVideoSee() {
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).makeVideoLogId(), new HttpCallback<VideoSeeBean>() {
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
    public void loadVideoTestUrl(String is_test, String task_id) {
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).makeHomeworkTest(is_test, task_id), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadVideoTestUrl(is_test, task_id)).show();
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
     * Parameters are not declared final but are effectively final, which the retry lambda needs in
     * order to capture them.
     */
    public void loadTaskVideo(String user_id,String task_id) {
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).getHomeworkVideos(user_id,task_id), new HttpCallback<TaskVideoBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadTaskVideo(user_id,task_id)).show();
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

    public void loadKnowledgeVideo(String user_id,String video_id) {
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).getKnowledgeVideoInfo(user_id,video_id), new HttpCallback<KnowledgePlayBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadKnowledgeVideo(user_id,video_id)).show();
            }

            @Override
            public void onSuccess(KnowledgePlayBean bean) {
                if (bean.getCode() == 0) {
                    view.showKnowledgePlay(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
