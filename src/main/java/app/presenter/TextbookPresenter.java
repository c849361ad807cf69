/*
 * Drives the textbook-selection flow of an IncreaseView: loading the menu, the grades for a
 * subject, the editions for a grade, the basic books for a subject, grade and edition, the
 * chapters of a book and a chapter's listing, creating a chapter test and saving the chosen books.
 * Each method sends one ApiService request through the shared HttpManager and hands the response
 * data to one view setter. Most callbacks check view for null before using it, though not every
 * step does. loadMenu and loadIncreaseBooks never show the loading view yet still dismiss it, so
 * they close a loading view left open by another call.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.IncreaseChapterBean;
import com.mitedor.tifen.bean.increase.MenuBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.IncreaseView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Every request treats code 0 as success and passes any other code's msg to ToastUtils.showShort. A transport
 * failure instead builds XPopup.Builder, whose lambda re-runs the same method with the same arguments.
 */
public class TextbookPresenter extends BasePresenter<IncreaseView> implements MvpPresenter {

    /**
     * Shared HttpManager singleton; an ApiService is created from it for every request.
     */
    public HttpManager http;
    /**
     * Context for the retry confirm dialogs, held for as long as the presenter is.
     */
    public Activity activity;

    public TextbookPresenter(Activity activity) {
        this.activity = activity;
        http = HttpManager.getInstance();
    }

    /**
     * Passes all four arguments to getMenu unchanged and gives the data to setRecyclerTopData. No
     * loading view is shown, and a non-zero code only toasts.
     */
    public void loadMenu(String subjectId, String bookId, String editionId, String name) {
        http.request(http.create(ApiService.class).getMenu(subjectId, bookId, editionId, name), new HttpCallback<MenuBean>() {
            @Override
            public void onSuccess(MenuBean menuBean) {
                if (menuBean.getCode() == 0) {
                    if (view != null) {
                        view.setRecyclerTopData(menuBean.getData());
                    }
                } else {
                    ToastUtils.showShort(menuBean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // dismissLoadView runs here although loadMenu never called showLoadView, so it
                // closes whatever loading view is currently up.
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadMenu(subjectId, bookId, editionId, name);
                }).show();
            }
        });
    }



    /**
     * 加载单元测试
     */
    public void loadMakeTest(String chapterId, String subjectId) {
        // Same endpoint and success handling as ChapterReportPresenter.loadMakeTest: the created
        // test's id from getData().getId() goes to assessMakeTestC, so a code-0 reply must carry
        // data.
        view.showLoadView();
        http.request(http.create(ApiService.class).makeChapterTest(chapterId, subjectId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onSuccess(MakeTestBean testBean) {
                if (testBean.getCode() == 0) {
                    if (view != null) {
                        view.assessMakeTestC(testBean.getData().getId());
                    }
                } else {
                    ToastUtils.showShort(testBean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                // The loading view is dismissed before XPopup.Builder is built. If the retry runs, it
                // calls showLoadView again itself, so the two calls stay paired.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadMakeTest(chapterId, subjectId);
                }).show();
            }
        });
    }


    /**
     * 加载章节清单
     */
    public void loadIncreaseChapter(String chapterId, String subjectId) {
        // Fetches the listing for chapterId within subjectId from getChapterView and passes it to
        // setBookChapterViewThree; the loading view is dismissed after either the view call or the
        // toast.
        view.showLoadView();
        http.request(http.create(ApiService.class).getChapterView(chapterId, subjectId), new HttpCallback<IncreaseChapterBean>() {
            @Override
            public void onSuccess(IncreaseChapterBean bean) {
                if (bean.getCode() == 0) {
                    if (view != null) {
                        view.setBookChapterViewThree(bean.getData());
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadIncreaseChapter(chapterId, subjectId);
                }).show();
            }
        });
    }

    /**
     * Fetches the editions offered for one grade of a subject.
     */
    public void loadEditionBook(String subjectId, String gradeId) {
        // When StringUtils.isEmpty(gradeId) holds, nothing is sent and the loading view is never shown. The message
        // asks the user to choose a term first.
        if (StringUtils.isEmpty(gradeId)) {
            ToastUtils.showShort("请先选择学期");
            return;
        }
        // Reached only with a non-empty gradeId; subjectId is sent without any check.
        view.showLoadView();
        http.request(http.create(ApiService.class).getEditionsByGrade(subjectId, gradeId), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
                if (bean.getCode() == 0) {
                    if (view != null) {
                        // Editions for the grade go to setEditionBook; loadGradeBook parses the
                        // same SetEditionGradeBean type but feeds setGradeBook.
                        view.setEditionBook(bean.getData());
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadEditionBook(subjectId, gradeId);
                }).show();
            }
        });
    }


    /**
     * Loads the grades available for subjectId; unlike loadEditionBook it sends its argument
     * without any emptiness check.
     */
    public void loadGradeBook(String subjectId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).getGradesBook(subjectId), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
                // Code 0 passes the grade list to setGradeBook; any other code only toasts, and
                // both paths then dismiss the loading view.
                if (bean.getCode() == 0) {
                    if (view != null) {
                        view.setGradeBook(bean.getData());
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadGradeBook(subjectId);
                }).show();
            }
        });
    }


    /**
     * Requests the basic books for one subject, grade and edition combination and hands them to
     * setSubjectBasicBook when code is 0.
     */
    public void loadSubjectBasicBooks(String subjectId, String gradeId, String editionId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).getBasicBooks(subjectId, gradeId, editionId), new HttpCallback<SubjectBasicBooksBean>() {
            @Override
            public void onSuccess(SubjectBasicBooksBean response) {
                if (response.getCode() == 0) {
                    if (view != null) {
                        view.setSubjectBasicBook(response.getData());
                    }
                } else {
                    // On a non-zero code the loading view is dismissed before the message is
                    // toasted.
                    view.dismissLoadView();
                    ToastUtils.showShort(response.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadSubjectBasicBooks(subjectId, gradeId, editionId);
                }).show();
            }
        });
    }


    /**
     * 获取课本
     */
    public void loadIncreaseBooks(String gradeId, String bookId, String subjectId, String pid) {
        // Passes gradeId, bookId, subjectId and pid to getChaptersBook in that order and gives the
        // chapters to setSubjectsChaptersBook. No loading view is shown here, but both callbacks
        // still dismiss it.
        http.request(http.create(ApiService.class).getChaptersBook(gradeId, bookId, subjectId, pid), new HttpCallback<IncreaseBean>() {
            @Override
            public void onSuccess(IncreaseBean bean) {
                if (bean.getCode() == 0) {
                    if (view != null) {
                        view.setSubjectsChaptersBook(bean.getData());
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                if (view != null) {
                    view.dismissLoadView();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadIncreaseBooks(gradeId, bookId, subjectId, pid);
                }).show();
            }
        });
    }


    /**
     * Saves the subject, grade and edition selection, the same three ids loadSubjectBasicBooks
     * queries; on code 0 setSubjectsBooksSuccess is called.
     */
    public void saveBooks(String subjectId, String gradeId, String editionId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).saveBooks(subjectId, gradeId, editionId), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 0) {
                    if (view != null) {
                        view.setSubjectsBooksSuccess();
                    }
                } else {
                    // A rejected save dismisses the loading view before toasting the server's msg,
                    // and setSubjectsBooksSuccess is not called.
                    view.dismissLoadView();
                    ToastUtils.showShort(response.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    // The retry sends the same subjectId, gradeId and editionId again, so a repeated
                    // tap repeats the save with identical values.
                    saveBooks(subjectId, gradeId, editionId);
                }).show();
            }
        });
    }


}
