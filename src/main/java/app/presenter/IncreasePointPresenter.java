/*
 * Loads a knowledge-point directory for a subject and creates knowledge tests, feeding
 * KnowledgeDetailView. Each method shows the load view and sends one ApiService request. When the
 * response arrives, a code of 0 passes the result on and any other code toasts the server message;
 * the load view is dismissed in both cases. A transport failure dismisses the load view and shows
 * an XPopup confirm whose action repeats the call with the same arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.KnowledegePointBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.KnowledgeDetailView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class IncreasePointPresenter extends BasePresenter<KnowledgeDetailView> implements MvpPresenter {

    public HttpManager httpClient;
    public Activity activity;

    public IncreasePointPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    public void loadIncreasePoint(final String subjectId, final String pid) {
        view.showLoadView();
        // subjectId and pid are forwarded as given to getKnowledgePointDir; nothing here checks
        // them for null or empty values.
        httpClient.request(httpClient.create(ApiService.class).getKnowledgePointDir(subjectId, pid), new HttpCallback<KnowledegePointBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadIncreasePoint(subjectId, pid)).show();
            }

            @Override
            public void onSuccess(KnowledegePointBean bean) {
                if (bean.getCode() == 0) {
                    // The full bean, including its code and msg, is handed to showKnowledgeDetail
                    // rather than only its data.
                    view.showKnowledgeDetail(bean);
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * Calls makeKnowledgeTest. A retry from the dialog re-enters this method, which shows the load
     * view again.
     */
    public void loadTestDetail(final String subjectId, final String knowledgeId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeKnowledgeTest(subjectId, knowledgeId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadTestDetail(subjectId,knowledgeId)).show();
            }

            @Override
            public void onSuccess(MakeTestBean bean) {
                if (bean.getCode() == 0) {
                    // The id of the created test is passed to openTestPaper.
                    view.openTestPaper(bean.getData().getId());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
