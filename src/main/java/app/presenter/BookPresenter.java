/*
 * Fetches the choices used to classify a wrong question and then sends the question itself. The
 * choices are grades for a subject, editions for a grade, books for a subject, grade and edition,
 * chapters of a book, and error types. It can also upload an image and submit the finished
 * question. Each public method builds one ApiService call through manager and gives it to
 * manager.request with an anonymous HttpCallback. Results flow back to the ChapterBooksView held
 * in view. Apart from that view, the methods share only activity and manager, and none of them
 * stores a result between calls.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.error.ErrorTypeBean;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ChapterBooksView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.util.CacheDirHelper;

import java.io.File;
import com.lxj.xpopup.XPopup;

/**
 * Presenter for the book, chapter and grade pickers and for wrong-question submission. Every
 * request follows the same pattern. It shows the loading view first. On a server code of 0 the
 * payload goes to the view; otherwise the server message goes to ToastUtils.showShort. On a network error it
 * dismisses the loading view and offers a retry prompt. The retry re-runs the same method with the
 * same captured arguments.
 */
public class BookPresenter extends BasePresenter<ChapterBooksView> implements MvpPresenter {
    /**
     * Used only as the context for the retry dialogs built in each onFailure.
     */
    public Activity activity;
    /**
     * Obtained from HttpManager.getInstance() in the constructor. Every method uses it twice: to
     * create the ApiService proxy and to dispatch the request.
     */
    public HttpManager manager;

    public BookPresenter(Activity activity) {
        this.activity = activity;
        this.manager = HttpManager.getInstance();
    }


    /**
     * Requests the books that match all three ids. This is the only method that also calls a view
     * method for a non-zero server code, onBooksEmpty, besides showing the toast.
     */
    public void loadSubjectBooks(String subjectId, String gradeId, String editionId) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getBasicBooks(subjectId, gradeId, editionId),
                new HttpCallback<SubjectBasicBooksBean>() {
                    @Override
                    public void onFailure(String msg) {
                        // The loading view goes away before the dialog appears, so nothing is left
                        // spinning if the dialog is ignored. Confirming re-enters this method,
                        // which shows the loading view again and sends a new request.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadSubjectBooks(subjectId, gradeId, editionId))
                                .show();
                    }

                    @Override
                    public void onSuccess(SubjectBasicBooksBean data) {
                        // For example, a response with code 0 hands data.getData() to
                        // showBasicBooks. Any other code calls onBooksEmpty first and then toasts
                        // the server message.
                        if (data.getCode() == 0)
                            view.showBasicBooks(data.getData());
                        else {
                            view.onBooksEmpty();
                            ToastUtils.showShort(data.getMsg());
                        }
                        // This runs after either branch, so the view gets the books or
                        // onBooksEmpty while the loading view is still showing.
                        view.dismissLoadView();
                    }
                });
    }

    /**
     * Requests the chapters of one book. The four ids go to getChaptersBook in a different order
     * from the parameters here: gradeId, bookId, subjectId, pid. A retry resends all four
     * unchanged.
     */
    public void loadChapters(String gradeId, String bookId, String subjectId, String pid) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getChaptersBook(gradeId, bookId,
                subjectId, pid), new HttpCallback<IncreaseBean>() {
            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () ->
                                loadChapters(gradeId, bookId, subjectId, pid)).show();
            }

            @Override
            public void onSuccess(IncreaseBean data) {
                if (data.getCode() == 0)
                    view.setSubjectsChaptersBook(data.getData());
                else ToastUtils.showShort(data.getMsg());
                view.dismissLoadView();
            }
        });
    }

    /**
     * Requests the grades for a subject. It uses the same SetEditionGradeBean type as setEdition,
     * but the code-0 data goes to setGradeBook instead of setEditionBook.
     */
    public void loadGrade(String subjectId) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getGradesBook(subjectId),
                new HttpCallback<SetEditionGradeBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadGrade(subjectId)).show();
                    }

                    @Override
                    public void onSuccess(SetEditionGradeBean data) {
                        if (data.getCode() == 0)
                            view.setGradeBook(data.getData());
                        else ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });
    }

    /**
     * Unlike the other loaders, the code-0 branch passes the whole ErrorTypeBean to showErrorType
     * rather than data.getData().
     */
    public void loadErrorTypes(String subjectId) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getErrorTypes(subjectId),
                new HttpCallback<ErrorTypeBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadErrorTypes(subjectId)).show();
                    }

                    @Override
                    public void onSuccess(ErrorTypeBean data) {
                        if (data.getCode() == 0)
                            view.showErrorType(data);
                        else ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });

    }

    /**
     * Submits one wrong question with its classification, content and images. Each set of images
     * travels as a single string. A retry resends all ten values unchanged.
     */
    public void submitWrongQuestion(String knowledgeId, String questionImgs, String questionText, String answerImgs,
                                    String answerText, String editionId, String gradeId, String subjectId,
                                    String chapterId, String wrongType) {
        view.showLoadView();
        // The ten values are forwarded to pushWrongQuestion in the order the parameters are
        // declared here. Swapping two String parameters compiles but sends each value under the
        // other's slot.
        manager.request(manager.create(ApiService.class).pushWrongQuestion(knowledgeId, questionImgs,
                questionText, answerImgs, answerText, editionId, gradeId, subjectId, chapterId, wrongType),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () ->
                                        submitWrongQuestion(knowledgeId, questionImgs, questionText, answerImgs,
                                                answerText, editionId, gradeId, subjectId, chapterId, wrongType)).show();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Success only triggers onWrongQuestionSubmitted; nothing from the response
                        // body is forwarded.
                        if (data.getCode() == 0)
                            view.onWrongQuestionSubmitted();
                        else ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });
    }

    /**
     * When StringUtils.isEmpty(gradeId) holds, nothing is sent and no loading view appears. The user is only asked
     * to choose a term first.
     */
    public void setEdition(String subjectId, String gradeId) {
        // Both a null and a zero-length gradeId stop here, because subjectId is never checked and
        // only gradeId gates the request.
        if (StringUtils.isEmpty(gradeId)) {
            ToastUtils.showShort("请先选择学期");
            return;
        }
        // The loading view appears only after the check above has passed.
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getEditionsByGrade(subjectId, gradeId),
                new HttpCallback<SetEditionGradeBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> setEdition(subjectId, gradeId)).show();
                    }

                    @Override
                    public void onSuccess(SetEditionGradeBean data) {
                        // On code 0 the editions list goes to setEditionBook.
                        if (data.getCode() == 0)
                            view.setEditionBook(data.getData());
                        else
                            ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });
    }

    /**
     * Uploads one file as the part built by CacheDirHelper.createFilePart. isSubmit is not sent;
     * it is returned to showUpdateFile with the result and kept for a retry.
     */
    public void uploadFile(File file, boolean isSubmit) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class)
                        .uploadImage(CacheDirHelper.createFilePart(file)),
                new HttpCallback<UpdateFileBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> uploadFile(file, isSubmit)).show();
                    }

                    @Override
                    public void onSuccess(UpdateFileBean data) {
                        // On code 0 this callback leaves the loading view showing when
                        // showUpdateFile runs. Only the non-zero branch and onFailure dismiss it
                        // here.
                        if (data.getCode() == 0)
                            view.showUpdateFile(data, isSubmit);
                        else {
                            view.dismissLoadView();
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }
}
