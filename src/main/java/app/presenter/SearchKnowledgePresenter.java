/*
 * Runs a knowledge-point search for a SearchKnowledgeView. searchKnowledge shows loading and sends
 * the request through the shared HttpManager. On a zero code it passes the results to
 * showSearchKnowledge; on any other code it toasts the server message. A network failure hides
 * loading and opens a confirm dialog whose action repeats the search.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.error.SearchKnowledgeBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.SearchKnowledgeView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class SearchKnowledgePresenter extends BasePresenter<SearchKnowledgeView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpManager;

    public SearchKnowledgePresenter(Activity activity) {
        this.activity = activity;
        this.httpManager = HttpManager.getInstance();
    }

    /**
     * subjectId, chapterId and keyword go to the server unchanged, and none is checked here. A retry
     * resends the same three values.
     */
    public void searchKnowledge(String subjectId, String chapterId, String keyword) {
        view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class)
                .searchKnowledgePoints(subjectId, chapterId, keyword), new HttpCallback<SearchKnowledgeBean>() {
            @Override
            public void onFailure(String msg) {
                // Loading is hidden before the dialog; confirming calls searchKnowledge again,
                // which shows it anew.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null,
                                "网络不太好， 请重试", () -> searchKnowledge(subjectId, chapterId, keyword))
                        .show();
            }

            @Override
            public void onSuccess(SearchKnowledgeBean response) {
                if (response.getCode() == 0) {
                    view.showSearchKnowledge(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                // Runs after both branches, so loading ends whether results were shown or an error
                // was toasted.
                view.dismissLoadView();
            }
        });
    }
}
