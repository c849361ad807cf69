/*
 * Loads a page of grow-up knowledge items for one subject and hands them to a GrowUpKnowledgeView,
 * pairing a loading view with each request. A code of 0 forwards the data part, and another code
 * toasts the server message. A network failure offers a confirm dialog that retries the request.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.GrowUpKnowledgeView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * Presenter for the grow-up knowledge request of one book, chapter and knowledge point.
 */
public class GrowUpKnowledgePresenter extends BasePresenter<GrowUpKnowledgeView> implements MvpPresenter {
    /**
     * Taken from HttpManager.getInstance() once in the constructor.
     */
    public HttpManager requestManager;
    /**
     * Context for the retry dialog shown on network failure.
     */
    public Activity activity;

    public GrowUpKnowledgePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * isSearch is not sent to the server; it is passed back with the data to showGrowUpKnowledge.
     * The loading view is dismissed on every outcome, and a retry repeats the call with all four
     * captured arguments.
     */
    public void loadGrowUpKnowledge(String subjectId, String page, String limit, boolean isSearch){
        view.showLoadView();
        // subjectId, page and limit are strings and are not checked here; they reach
        // getGrowUpKnowledge exactly as given.
        requestManager.request(requestManager.create(ApiService.class).getGrowUpKnowledge(subjectId, page, limit), new HttpCallback<GrowUpKnowledgeBean>() {
           
            @Override
            public void onSuccess(GrowUpKnowledgeBean result) {
                if (result.getCode() == 0) {
                    view.showGrowUpKnowledge(result.getData(), isSearch);
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // Calling through GrowUpKnowledgePresenter.this re-enters the public method, so
                // the loading view is shown again for the retry.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> GrowUpKnowledgePresenter.this.loadGrowUpKnowledge(subjectId, page, limit, isSearch)).show();
            }
        });
    }
}
