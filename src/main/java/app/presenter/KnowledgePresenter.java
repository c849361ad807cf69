/*
 * The methods differ in how they treat the loading view. loadMakeTest, loadVideoSee, loadKnowledge
 * and loadKnowledgeSections show it before sending, while the others only dismiss it. On a code-0
 * success, loadVideoSee and loadKnowledge do not dismiss it; loadKnowledgeSections and
 * loadKnowledgeVideo dismiss it there only when the result is empty. Every onFailure dismisses it
 * and opens a confirm dialog whose action reruns the same method with the same captured arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.VideoSeeBean;
import com.mitedor.tifen.bean.knowledge.DataBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeVideoBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.KnowledgeVideoView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * Presenter for knowledge, video and chapter-test requests. Each load method sends one request
 * through the shared HttpManager and reports to the attached view. Code 0 counts as success; any
 * other code passes the response message to ToastUtils.showShort.
 */
public class KnowledgePresenter extends BasePresenter<KnowledgeVideoView> implements MvpPresenter {
    /**
     * Used only as the context for the retry dialogs built in each onFailure.
     */
    public Activity activity;
    /**
     * Set from HttpManager.getInstance() in the constructor. Every method builds its ApiService
     * through it and sends the call with request.
     */
    public HttpManager requestManager;
    
    public KnowledgePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }
    
    /**
     * Shows the loading view and asks the server to build a test for the chapter and subject. On
     * code 0 only the created test's id goes to assessMakeTestC. The loading view is dismissed
     * after either code branch.
     */
    public void loadMakeTest(String chapterId, String subjectId){
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).makeChapterTest(chapterId, subjectId), new HttpCallback<MakeTestBean>() {
            
            @Override
            public void onSuccess(MakeTestBean result) {
                if (result.getCode() == 0) {
                    // Only getId is read from the data, so a code-0 response must carry non-null
                    // data here.
                    view.assessMakeTestC(result.getData().getId());
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // The retry action calls this method again with the captured chapterId and subjectId,
                // so a retry repeats the same request and shows the loading view again.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadMakeTest(chapterId, subjectId)).show();
            }
        });
    }
    
    /**
     * Asks the server for a video log id; on code 0 the result's date is handed to showVideoSee.
     */
    public void loadVideoSee() {
        // On a code-0 response the loading view stays up, because this success branch never
        // dismisses it; only the non-zero branch and onFailure do.
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).makeVideoLogId(), new HttpCallback<VideoSeeBean>() {
            @Override
            public void onSuccess(VideoSeeBean result) {
                if (result.getCode() == 0) {
                    // The view is checked for null because this runs later, when the response
                    // returns, and the view may no longer be set by then.
                    if (view != null) {
                        view.showVideoSee(result.getDate());
                    }
                }else {
                    view.dismissLoadView();
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", KnowledgePresenter.this::loadVideoSee).show();
            }
        });
    }

    /**
     * Passes the six values unchanged to getVideoInfo, and on code 0 hands the returned data to
     * showVideoInfo. The loading view is not shown here but is dismissed after either code branch.
     * A retry resends all six captured values.
     */
    public void loadVideoInfo(String logId, String plateId, String courseId, String duration, String totalDuration, String homeworkId) {
        requestManager.request(requestManager.create(ApiService.class).getVideoInfo(logId, plateId, courseId, duration, totalDuration, homeworkId), new HttpCallback<VideoInfoBean>() {
            @Override
            public void onSuccess(VideoInfoBean result) {
                if (result.getCode() == 0) {
                    if (view != null) {
                        view.showVideoInfo(result.getData());
                    }
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
                // Placed after the code check, so the dismissal happens for both zero and non-zero
                // codes.
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadVideoInfo(logId, plateId, courseId, duration, totalDuration, homeworkId)).show();
            }
        });
    }

    /**
     * Shows the loading view and requests the course knowledge detail for id. On code 0 the data
     * goes to showKnowledge and the loading view is not dismissed here. A non-zero code dismisses
     * it and toasts the message.
     */
    public void loadKnowledge(String id) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getCourseKnowledgeDetail(id), new HttpCallback<KnowledgeBean>() {
        
            @Override
            public void onSuccess(KnowledgeBean result) {
                if (result.getCode() == 0) {
                    if (view != null) {
                        view.showKnowledge(result.getData());
                    }
                }else {
                    view.dismissLoadView();
                    ToastUtils.showShort(result.getMsg());
                }
            }
            
            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadKnowledge(id)).show();
            }
        });
    }

    /**
     * On code 0 the response data is passed to showTestCheck. The loading view is dismissed on every
     * outcome even though this method does not show it.
     */
    public void checkSupportTest(String chapterId, String knowledgeId, String subjectId) {
        requestManager.request(requestManager.create(ApiService.class).checkSupportTest(chapterId, knowledgeId, subjectId), new HttpCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean result) {
                if (result.getCode() == 0) {
                    view.showTestCheck(result.getData());
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.checkSupportTest(chapterId, knowledgeId, subjectId)).show();
            }
        });
    }

    /**
     * Follows the same flow as loadKnowledge but calls getKnowledgeDetail, and it adds a dismissal
     * when the result has nothing in it.
     */
    public void loadKnowledgeSections(String id) {
        view.showLoadView();
        requestManager.request(requestManager.create(ApiService.class).getKnowledgeDetail(id), new HttpCallback<KnowledgeBean>() {
            @Override
            public void onSuccess(KnowledgeBean result) {
                if (result.getCode() == 0) {
                    // The loading view is dismissed only when both the more and sections lists are
                    // empty, and showKnowledge is still called below with that empty data. For
                    // example, more of size 0 and sections of size 2 skips the dismissal. Since
                    // size is read on each list, both must be non-null on code 0.
                    if (result.getData().getMore().size() == 0 && result.getData().getSections().size() == 0) {
                        if (view != null) {
                            view.dismissLoadView();
                        }
                    }
                    if (view != null) {
                        view.showKnowledge(result.getData());
                    }
                }else {
                    if (view != null) {
                        view.dismissLoadView();
                    }
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadKnowledgeSections(id)).show();
            }
        });
    }

    /**
     * Requests video info for id, passing an empty string as the second argument. Code-0 data goes
     * to showKnowledgePlay. The loading view is dismissed on every outcome, although this method
     * never shows it.
     */
    public void loadKnowledgePlay(String id) {
        requestManager.request(requestManager.create(ApiService.class).getKnowledgeVideoInfo(id, ""), new HttpCallback<KnowledgePlayBean>() {
            @Override
            public void onSuccess(KnowledgePlayBean result) {
                if (result.getCode() == 0) {
                    if (view != null) {
                        view.showKnowledgePlay(result.getData());
                    }
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadKnowledgePlay(id)).show();
            }
        });
    }

    /**
     * Requests the video list for id without showing the loading view. On code 0, an empty list
     * dismisses the loading view and is still passed to showKnowledgeVideos, while a non-empty
     * list is passed on without dismissing it.
     */
    public void loadKnowledgeVideo(String id) {
        requestManager.request(requestManager.create(ApiService.class).getKnowledgeVideo(id), new HttpCallback<KnowledgeVideoBean>() {
            @Override
            public void onSuccess(KnowledgeVideoBean result) {
                if (result.getCode() == 0) {
                    // size is read before any null check, so a code-0 response requires a non-null
                    // list. For example, size 0 dismisses the loading view and size 3 skips
                    // straight to showKnowledgeVideos.
                    if (result.getData().size() == 0) {
                        view.dismissLoadView();
                    }
                    if (view != null) {
                        view.showKnowledgeVideos(result.getData());
                    }
                }else {
                    if (view != null) {
                        view.dismissLoadView();
                    }
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.dismissLoadView();
                }
                // The retry captures id and reruns this method, so it requests the same list
                // again.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> KnowledgePresenter.this.loadKnowledgeVideo(id)).show();
            }
        });
    }
}
