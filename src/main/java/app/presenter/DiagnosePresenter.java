/*
 * Creates a diagnostic exam session and loads the diagnostic exam mode for a book, reporting both
 * to a DiagnoseExamView. Both methods show the load view and treat code 0 as success. On any other
 * code they hand the server message to ToastUtils.showShort. The load view is dismissed after
 * either outcome. On a network failure, each opens a confirm popup on activity that reruns the
 * call with the same arguments. view is used without null checks throughout.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.DiagnoseExamBean;
import com.mitedor.tifen.bean.StartCreateBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.DiagnoseExamView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class DiagnosePresenter extends BasePresenter<DiagnoseExamView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public DiagnosePresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * 生成模考编号,开始做题
     */
    public void startCreate(final String subjectId, final String bookId, final String testMode, final String chapterNum, final String sectionNum, final String content) {
        // The six strings are passed to createDiagnose in the order received. All of them are
        // captured, so the retry popup can send the same request again.
        view.showLoadView();
        // On code 0, getData must be non-null, because its id and then its url are passed to
        // onDiagnoseCreated in that order.
        httpClient.request(httpClient.create(ApiService.class).createDiagnose(subjectId, bookId, testMode, chapterNum, sectionNum, content), new HttpCallback<StartCreateBean>() {
            @Override
            public void onSuccess(StartCreateBean data) {
                if (data.getCode() == 0) {
                    // The view receives the created id and url as two separate strings rather than
                    // the bean itself.
                    view.onDiagnoseCreated(data.getData().getId(), data.getData().getUrl());
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                // Confirming calls startCreate again, which shows the load view and sends a new
                // create request with the original six values.
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> startCreate(subjectId, bookId, testMode, chapterNum, sectionNum, content))
                        .show();
            }
        });
    }

    /**
     * 加载诊断考试
     */
    public void loadDiagnoseExam(final String bookId) {
        // view must be attached, since showLoadView is called on it directly. bookId is the only
        // argument sent to getDiagnoseExamMode.
        view.showLoadView();
        // Code 0 passes getData to showDiagnoseExam. Other codes hand the message to ToastUtils.showShort, and the
        // load view is dismissed on every path.
        httpClient.request(httpClient.create(ApiService.class).getDiagnoseExamMode(bookId), new HttpCallback<DiagnoseExamBean>() {
            @Override
            public void onSuccess(DiagnoseExamBean data) {
                if (data.getCode() == 0) {
                    view.showDiagnoseExam(data.getData());
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadDiagnoseExam(bookId))
                        .show();
            }
        });
    }
}
