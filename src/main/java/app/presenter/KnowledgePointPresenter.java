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
 * Both loaders take the same subject, grade and chapter ids and fill the view through
 * showKnowledgePoint. The view cannot tell which endpoint produced the data.
 */
public class KnowledgePointPresenter extends BasePresenter<KnowledgePointView> implements MvpPresenter {

    public HttpManager httpClient;
    public Activity activity;

    public KnowledgePointPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * Calls strengthenKnowledgePoints. The view must be attached, since showLoadView runs before
     * the request.
     */
    public void loadKnowledgePoints(final String subject_id,final String grade_id,final String chapter_id){
        view.showLoadView();
        httpClient.request(httpClient.createService(ApiService.class).strengthenKnowledgePoints(subject_id,grade_id,chapter_id),new HttpCallback<KnowledgePointBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadKnowledgePoints(subject_id,grade_id,chapter_id)).show();
            }

            @Override
            public void onSuccess(KnowledgePointBean knowledgePointBean) {
                if (knowledgePointBean.getCode()== 0){
                    view.showKnowledgePoint(knowledgePointBean.getData());
                }else {
                    ToastUtils.showShort(knowledgePointBean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    public void loadKnowledgeTree( final String subject_id,final String grade_id,final String chapter_id) {
        view.showLoadView();
        // Same flow as loadKnowledgePoints, but against passKnowledgePoints, parsed into the same
        // KnowledgePointBean type.
        httpClient.request(httpClient.createService(ApiService.class).passKnowledgePoints(subject_id,grade_id,chapter_id), new HttpCallback<KnowledgePointBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadKnowledgeTree(subject_id,grade_id,chapter_id)).show();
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
