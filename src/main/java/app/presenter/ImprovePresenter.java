/*
 * Requests a chapter's improvement data and creates chapter assessment tests, reporting results to
 * ImproveView. Both methods show the load view, issue one ApiService call, and then either pass
 * data on for a code of 0 or toast the server message, dismissing the load view afterwards. A
 * transport failure dismisses the load view and offers an XPopup confirm that re-runs the same
 * method with the same arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.ImproveBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.ImproveView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class ImprovePresenter extends BasePresenter<ImproveView> implements MvpPresenter {

    /**
     * Shared instance from HttpManager.getInstance(); activity below serves only as the dialog
     * context.
     */
    public HttpManager httpClient;
    public Activity activity;

    public ImprovePresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    public void loadImprove(final String chapterId, final String subjectId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getChapterBook(chapterId, subjectId), new HttpCallback<ImproveBean>() {
            @Override
            public void onFailure(String ex) {
                // Both callbacks of loadImprove check view before each use, so a detached view is
                // skipped while the retry dialog and the toast still appear.
                if(view != null) {
                    view.dismissLoadView();
                }
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadImprove(chapterId, subjectId)).show();
            }

            @Override
            public void onSuccess(ImproveBean bean) {
                if (bean.getCode() == 0) {
                    if(view != null) {
                        view.showImprove(bean.getData());
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                if(view != null) {
                    view.dismissLoadView();
                }
            }
        });
    }

    public void loadAssessTest(final String chapter_id, final String subject_id) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeChapterTest(chapter_id, subject_id), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadAssessTest(chapter_id,subject_id)).show();
            }

            @Override
            public void onSuccess(MakeTestBean bean) {
                if (bean.getCode() == 0) {
                    // Only the id of the created test reaches the view. This MakeTestBean is the
                    // knowledge-package type, and its data is read through getId rather than for a
                    // URL.
                    view.assessMakeTestC(bean.getData().getId());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
