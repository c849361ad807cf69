/*
 * Fetches knowledge points for a subject from two endpoints, one for points to strengthen and one
 * for passed points, and hands the data to KnowledgePointView. Each loader shows the load view and
 * sends its request. When the response arrives, a code of 0 passes getData() on and any other code
 * toasts the server message, and the load view is then dismissed. A transport failure dismisses
 * the load view and shows an XPopup confirm that reruns the same loader with its captured
 * arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.error.KnowledgePointBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.KnowledgePointView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Both loaders take the same subject id, time-range value and knowledge name and fill the view
 * through showKnowledgePoint. The view cannot tell which endpoint produced the data.
 */
public class KnowledgePointPresenter extends BasePresenter<KnowledgePointView> implements MvpPresenter {

    /**
     * Shared instance from HttpManager.getInstance(); activity below is used only as the dialog
     * context.
     */
    public HttpManager httpClient;
    public Activity activity;

    public KnowledgePointPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * value and knowledgeName are forwarded as given to strengthenKnowledgePoints; nothing here
     * checks or trims them.
     */
    public void loadStrengthenPoints(final String subjectId,final String value,final String knowledgeName){
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).strengthenKnowledgePoints(subjectId,value,knowledgeName),new HttpCallback<KnowledgePointBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                // Confirming calls loadStrengthenPoints again, which shows the load view anew
                // before the repeated request.
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadStrengthenPoints(subjectId,value,knowledgeName)).show();
            }

            @Override
            public void onSuccess(KnowledgePointBean knowledgePointBean) {
                if (knowledgePointBean.getCode()== 0){
                    view.showKnowledgePoint(knowledgePointBean.getData());
                }else {
                    ToastUtils.showShort(knowledgePointBean.getMsg());
                }
                // Dismissed after either branch, so a non-zero code still clears the loading
                // state.
                view.dismissLoadView();
            }
        });
    }

    public void loadPassedPoints( final String subjectId,final String value,final String knowledgeName) {
        view.showLoadView();
        // Same flow as loadStrengthenPoints, but against passKnowledgePoints, parsed into the same
        // KnowledgePointBean type.
        httpClient.request(httpClient.create(ApiService.class).passKnowledgePoints(subjectId,value,knowledgeName), new HttpCallback<KnowledgePointBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadPassedPoints(subjectId,value,knowledgeName)).show();
            }

            @Override
            public void onSuccess(KnowledgePointBean bean) {
                if (bean.getCode() == 0) {
                    view.showKnowledgePoint(bean.getData());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
