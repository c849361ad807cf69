/*
 * Drives a subject-book picker through SubjectBooksView. getGrades loads the grades for a subject,
 * getEditions loads the editions for a subject and a chosen grade, and saveBooks submits the
 * chosen subject, grade and edition. Each request shows the loading view first, then dismisses it
 * in both callbacks. A response code of 0 passes the data to the view; any other code shows the
 * server message as a toast. A network failure opens a confirm dialog whose action repeats the
 * same call with the same arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.SubjectBooksView;
import app.network.ApiService;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class EditionPresenter extends BasePresenter<SubjectBooksView> implements MvpPresenter {
    /**
     * Used only as the context for the XPopup retry dialogs.
     */
    public Activity activity;
    /**
     * Set from HttpManager.getInstance(); each method creates an ApiService from it and runs the
     * resulting request through it.
     */
    public HttpManager httpManager;

    public EditionPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }


    /**
     * A null or empty gradeId returns before the loading view is shown, so no request is sent and
     * the view is left unchanged. subjectId is not checked, and a retry runs this check again.
     */
    public void getEditions(String subjectId,String gradeId) {
        // A term has to be chosen before editions can be loaded
        if (StringUtils.isEmpty(gradeId)){
            ToastUtils.showShort("请先选择学期");
            return;
        }
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getEditionsByGrade(subjectId,gradeId), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
                // Code 0 sends the data to setEditionBook. dismissLoadView runs after either
                // branch, so the loading view also closes when the server returns an error code.
                if (bean.getCode() == 0) {
                    view.setEditionBook(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> getEditions(subjectId,gradeId))
                        .show();

            }
        });
    }

    /**
     * Uses the same bean type as getEditions but sends the data to setGradeBook. There is no
     * argument check, so an empty subjectId is sent as it is.
     */
    public void getGrades(String subjectId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getGradesBook(subjectId), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
                if (bean.getCode() == 0) {
                    view.setGradeBook(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> getGrades(subjectId))
                        .show();

            }
        });
    }


    /**
     * The three ids are sent unchecked. On code 0 the view is told only through
     * setSubjectsBooksSuccess, and no response data is passed on.
     */
    public void saveBooks(String subjectId,String gradeId,String editionId) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).saveBooks(subjectId,gradeId,editionId), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 0) {
                    view.setSubjectsBooksSuccess();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> saveBooks(subjectId,gradeId,editionId))
                        .show();

            }
        });
    }
}
