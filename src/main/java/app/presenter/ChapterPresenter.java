/*
 * Drives a chapter screen's three server calls: the chapter assessment curve, a chapter assessment
 * report, and creating a chapter test. Each public method shows the view's loading state, builds
 * an ApiService call through the shared HttpManager and handles the reply in an HttpCallback. A
 * zero response code passes the result to ChapterView; any other code toasts the server message.
 * On failure a confirm dialog offers a retry that calls the same method with the same arguments.
 * The view field inherited from BasePresenter is used at the start of each method and in every
 * callback, so a view must be set both when a method is called and when its reply arrives.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.ChapterBean;
import com.mitedor.tifen.bean.increase.ChapterReportBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ChapterView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ChapterPresenter extends BasePresenter<ChapterView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    /**
     * HttpManager.getInstance() supplies the shared client, and activity is kept as the context
     * for the retry dialogs.
     */
    public ChapterPresenter(Activity activity) {
        this.activity = activity;
        this.httpManager = HttpManager.getInstance();
    }

    public void loadChapter(String knowledgeId, String chapterId, String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class)
                .getChapterAssessCurve(knowledgeId, chapterId, subjectId), new HttpCallback<ChapterBean>() {
            @Override
            public void onFailure(String msg) {
                // Loading is hidden first; confirming the dialog reruns loadChapter with the same
                // three ids, which shows loading again.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadChapter(knowledgeId, chapterId, subjectId))
                        .show();
            }

            @Override
            public void onSuccess(ChapterBean response) {
                // Unlike the other two methods, the success branch here does not call
                // dismissLoadView; only the error branch hides loading before toasting.
                if (response.getCode() == 0) {
                    view.showChapters(response.getData());
                } else {
                    view.dismissLoadView();
                    ToastUtils.showShort(response.getMsg());
                }
            }
        });
    }

    /**
     * testId and subjectId are passed through unchanged, and a retry sends the same pair.
     */
    public void loadChapterReport(String testId, String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class)
                .getChapterAssessInfo(testId, subjectId), new HttpCallback<ChapterReportBean>() {
            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> loadChapterReport(testId, subjectId))
                        .show();
            }

            @Override
            public void onSuccess(ChapterReportBean response) {
                if (response.getCode() == 0) {
                    view.showChapterReport(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                // Runs after either branch, so loading is hidden whether the report was shown or
                // an error was toasted.
                view.dismissLoadView();
            }
        });
    }

    public void makeTest(String chapterId, String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class)
                .makeChapterTest(chapterId, subjectId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> makeTest(chapterId, subjectId))
                        .show();
            }

            @Override
            public void onSuccess(MakeTestBean response) {
                if (response.getCode() == 0) {
                    // Only the id of the created test is passed on, through assessMakeTestC; the
                    // rest of the data is not used here.
                    view.assessMakeTestC(response.getData().getId());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
