/*
 * Runs the network calls behind a chapter report screen: fetching the report, reckoning earned
 * credits, and creating a chapter test or a knowledge test, with each result handed to a
 * ChapterReportView method. Every request goes through the HttpManager singleton, building an
 * ApiService with http.create for that call. A response counts as success only with code 0;
 * otherwise its msg is toasted. Apart from reckonCredits, each method shows the loading view
 * first, dismisses it in both callbacks, and on transport failure offers a confirm dialog that
 * retries with the same arguments. view is used without null checks, so it must be attached before
 * any method runs.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.ChapterReportBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;
import com.mitedor.tifen.bean.learning.FinishTaskBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.ChapterReportView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class ChapterReportPresenter extends BasePresenter<ChapterReportView> implements MvpPresenter {

    /**
     * Singleton obtained once in the constructor; every method calls create(ApiService.class) on
     * it per request rather than keeping one service instance.
     */
    public HttpManager http;
    /**
     * Context for the XPopup retry dialogs built in the failure callbacks.
     */
    public Activity activity;

    public ChapterReportPresenter(Activity activity) {
        this.activity = activity;
        http = HttpManager.getInstance();
    }

    /**
     * Fetches the report for testId within subjectId and passes its data to showChapterReport; the
     * loading view is dismissed after either the view call or the toast.
     */
    public void loadChapterReport(String testId, String subjectId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).getChapterAssessInfo(testId, subjectId), new HttpCallback<ChapterReportBean>() {
            @Override
            public void onSuccess(ChapterReportBean chapterReportBean) {
                if (chapterReportBean.getCode() == 0) {
                    view.showChapterReport(chapterReportBean.getData());
                } else {
                    ToastUtils.showShort(chapterReportBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                // Retry re-runs loadChapterReport with the same testId and subjectId, showing the
                // loading view again.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadChapterReport(testId, subjectId);
                }).show();
            }
        });
    }

    /**
     * Shows no loading view, so nothing needs dismissing. The view is told only when the server
     * grants a positive point count, and it receives point_num as the original string rather than
     * the parsed number.
     */
    public void reckonCredits() {
        http.request(http.create(ApiService.class).reckonCredits(), new HttpCallback<FinishTaskBean>() {
            @Override
            public void onSuccess(FinishTaskBean finishTaskBean) {
                if (finishTaskBean.getCode() == 0) {
                    // parseInt throws NumberFormatException when point_num is null or not a
                    // decimal integer. A value of zero or below, e.g. "0", skips showPointsEarned.
                    if (Integer.parseInt(finishTaskBean.getPoint_num()) > 0) {
                        view.showPointsEarned(finishTaskBean.getPoint_num());
                    }
                } else {
                    ToastUtils.showShort(finishTaskBean.getMsg());
                }
            }

            // Left empty, so a transport failure here shows no dialog and does no retry, and no
            // credits are reported to the view.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * 加载单元测试
     */
    public void loadMakeTest(String chapterId, String subjectId) {
        view.showLoadView();
        // Sends chapterId and subjectId to makeChapterTest; on code 0 the created test's id from
        // getData().getId() goes to assessMakeTestC, so a code-0 reply must carry data.
        http.request(http.create(ApiService.class).makeChapterTest(chapterId, subjectId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onSuccess(MakeTestBean testBean) {
                if (testBean.getCode() == 0) {
                    view.assessMakeTestC(testBean.getData().getId());
                } else {
                    ToastUtils.showShort(testBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadMakeTest(chapterId, subjectId);
                }).show();
            }
        });
    }


    /**
     * This calls makeKnowledgeTest rather than makeChapterTest. It reports the new test's id
     * through openTestPaper instead of assessMakeTestC.
     */
    public void makeKnowledgeTest(String subjectId, String knowledgeId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).makeKnowledgeTest(subjectId, knowledgeId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onSuccess(MakeTestBean testBean) {
                if (testBean.getCode() == 0) {
                    view.openTestPaper(testBean.getData().getId());
                } else {
                    ToastUtils.showShort(testBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    makeKnowledgeTest(subjectId, knowledgeId);
                }).show();
            }
        });
    }

}
