/*
 * Sends a question to the cut-wrong endpoint and shows the result, and separately asks the server
 * to reckon credits and reports any points earned, both to a CutWrongView. The callbacks use view
 * without a null check, so the view must still be attached when a response arrives. Code 0 marks
 * success. A failed cutWrong offers a retry popup, while a failed reckonCredits does nothing.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.CutWrongBean;
import com.mitedor.tifen.bean.learning.FinishTaskBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.CutWrongView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class CutWrongPresenter extends BasePresenter<CutWrongView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public CutWrongPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * view must be attached because showLoadView is called before the request. questionId and
     * questionContent go to getCutWrongResult and are captured for the retry.
     */
    public void cutWrong(final String questionId, final String questionContent) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getCutWrongResult(questionId, questionContent), new HttpCallback<CutWrongBean>() {
            @Override
            public void onSuccess(CutWrongBean cutWrongBean) {
                if (cutWrongBean.getCode() == 0) {
                    view.showCutWrong(cutWrongBean.getData());
                } else {
                    ToastUtils.showShort(cutWrongBean.getMsg());
                }
                // This runs after both branches, so the load view closes whether or not the result
                // was shown.
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> cutWrong(questionId, questionContent)).show();
            }
        });
    }

    /**
     * No load view is shown for this request, and only a positive point count reaches the view.
     */
    public void reckonCredits() {
        httpClient.request(httpClient.create(ApiService.class).reckonCredits(), new HttpCallback<FinishTaskBean>() {
            @Override
            public void onSuccess(FinishTaskBean finishTaskBean) {
                if (finishTaskBean.getCode() == 0) {
                    // getPoint_num must parse as a decimal int, or parseInt throws. Zero or a
                    // negative value shows nothing. For example, "3" calls showPointsEarned with "3".
                    if (Integer.parseInt(finishTaskBean.getPoint_num()) > 0) {
                        view.showPointsEarned(finishTaskBean.getPoint_num());
                    }
                } else {
                    ToastUtils.showShort(finishTaskBean.getMsg());
                }
            }

            // A network failure here is ignored, with no toast and no retry.
            @Override
            public void onFailure(String error) {

            }
        });
    }
}
