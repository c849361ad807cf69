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

    public HttpManager http;
    public Activity activity;

    public TextbookPresenter(Activity activity) {
        this.activity = activity;
        http = HttpManager.getInstance();
    }

    /**
     * No showLoadView is called before this request, yet onFailure still calls dismissLoadView. On
     * a non-zero code nothing is dismissed.
     */
    public void loadMenu(String stageId, String gradeId, String subjectId, String usedVisionId) {
        http.request(http.createApi(ApiService.class).getMenu(stageId, gradeId, subjectId, usedVisionId), new HttpCallback<MenuBean>() {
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
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadMenu(stageId, gradeId, subjectId, usedVisionId);
                }).show();
            }
        });
    }



    /**
     * 加载单元测试
     */
    public void loadMakeTest(String ChapterId, String type) {
        // Only the id of the created test reaches the view, through assessMakeTestC.
        view.showLoadView();
        http.request(http.createApi(ApiService.class).makeChapterTest(ChapterId, type), new HttpCallback<MakeTestBean>() {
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
                    loadMakeTest(ChapterId, type);
                }).show();
            }
        });
    }


    /**
     * 加载章节清单
     */
    public void loadIncreaseChapter(String id, String status) {
        view.showLoadView();
        http.request(http.createApi(ApiService.class).getChapterView(id, status), new HttpCallback<IncreaseChapterBean>() {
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
                    loadIncreaseChapter(id, status);
                }).show();
            }
        });
    }

    public void loadEditionBook(String gradeId, String id) {
        // When StringUtils.b(id) holds, nothing is sent and the loading view is never shown. The message
        // asks the user to choose a term first.
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showShort("请先选择学期");
            return;
        }
        view.showLoadView();
        http.request(http.createApi(ApiService.class).getEditionsByGrade(gradeId, id), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
                if (bean.getCode() == 0) {
                    if (view != null) {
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
                    loadEditionBook(gradeId, id);
                }).show();
            }
        });
    }


    public void loadGradeBook(String id) {
        view.showLoadView();
        http.request(http.createApi(ApiService.class).getGradesBook(id), new HttpCallback<SetEditionGradeBean>() {
            @Override
            public void onSuccess(SetEditionGradeBean bean) {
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
                    loadGradeBook(id);
                }).show();
            }
        });
    }


    /**
     * The book list reaches setSubjectBasicBook only when code is 0.
     */
    public void loadSubjectBasicBooks(String editionId, String gradeId, String subjectId) {
        view.showLoadView();
        http.request(http.createApi(ApiService.class).getBasicBooks(editionId, gradeId, subjectId), new HttpCallback<SubjectBasicBooksBean>() {
            @Override
            public void onSuccess(SubjectBasicBooksBean menuBean) {
                // On code 0 the loading view is not dismissed here. Only the error branch and
                // onFailure dismiss it.
                if (menuBean.getCode() == 0) {
                    if (view != null) {
                        view.setSubjectBasicBook(menuBean.getData());
                    }
                } else {
                    view.dismissLoadView();
                    ToastUtils.showShort(menuBean.getMsg());
                }

            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    view.dismissLoadView();
                }
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadSubjectBasicBooks(editionId, gradeId, subjectId);
                }).show();
            }
        });
    }


    /**
     * 获取课本
     */
    public void loadIncreaseBooks(String editionId, String gradeId, String subjectId, String status) {
        // As in loadMenu, no loading view is shown before the request, but both callbacks dismiss
        // it.
        http.request(http.createApi(ApiService.class).getChaptersBook(editionId, gradeId, subjectId, status), new HttpCallback<IncreaseBean>() {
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
                    loadIncreaseBooks(editionId, gradeId, subjectId, status);
                }).show();
            }
        });
    }


    public void saveBooks(String subjectId, String gradeId, String editionId) {
        view.showLoadView();
        http.request(http.createApi(ApiService.class).saveBooks(subjectId, gradeId, editionId), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse basicBooksBean) {
                // As in loadSubjectBasicBooks, success calls setSubjectsBooksSuccess without
                // dismissing the loading view. The error branch and onFailure do dismiss it.
                if (basicBooksBean.getCode() == 0) {
                    if (view != null) {
                        view.setSubjectsBooksSuccess();
                    }
                } else {
                    view.dismissLoadView();
                    ToastUtils.showShort(basicBooksBean.getMsg());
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
