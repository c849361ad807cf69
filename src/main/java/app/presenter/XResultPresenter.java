/*
 * Reports credit reckoning and exam results to an XResultView through the shared HttpManager.
 * reckonCredits runs without a loading view or retry and tells the view only when points were
 * earned. submitResult shows the loading view and forwards the result data on code 0, otherwise
 * toasting the server message. On network failure it offers a retry dialog.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.knowledge.XResultBean;
import com.mitedor.tifen.bean.learning.FinishTaskBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.XResultView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Presenter for task completion and exam results. Calls go through the shared HttpManager
 * instance, and results are reported to an XResultView.
 */
public class XResultPresenter extends BasePresenter<XResultView> implements MvpPresenter {
    /**
     * Context for the retry dialog in submitResult.
     */
    public Activity activity;
    /**
     * Set from HttpManager.getInstance() in the constructor and used by both requests.
     */
    public HttpManager manager;

    public XResultPresenter(Activity activity) {
        this.activity = activity;
        this.manager = HttpManager.getInstance();
    }

    /**
     * Asks the server to reckon credits. No loading view is shown, and network errors are ignored
     * with no retry.
     */
    public void reckonCredits() {
        // No showLoadView is called here, so neither callback has a dismissLoadView to pair.
        manager.request(manager.create(ApiService.class).reckonCredits(),new HttpCallback<FinishTaskBean>() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(FinishTaskBean data) {
                // With point_num "5" the view receives the string "5" unchanged; with "0" the view
                // is not called at all.
                if (data.getCode() == 0) {
                    // point_num arrives as a string and must parse as an int. Only a positive
                    // count reaches the view, so zero points stays silent.
                    if (Integer.parseInt(data.getPoint_num()) > 0)
                        view.showPointsEarned(data.getPoint_num());
                } else
                    ToastUtils.showShort(data.getMsg());
            }
        });
    }

    /**
     * testId, subjectId and plateId are sent unchanged to getExamResult, and the retry reuses the
     * same three values.
     */
    public void submitResult(String testId, String subjectId, String plateId) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class).getExamResult(testId, subjectId, plateId), new HttpCallback<XResultBean>() {
            @Override
            public void onFailure(String msg) {
                // Dismiss before offering the retry. The retry re-enters submitResult, which calls
                // showLoadView again, so show and dismiss stay paired.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> submitResult(testId, subjectId, plateId)).show();
            }

            @Override
            public void onSuccess(XResultBean result) {
                // Code 0 is success. Any other code hands the server message to ToastUtils.showShort. The loading
                // view is dismissed either way.
                if (result.getCode() == 0)
                    view.showXResult(result.getData());
                else
                    ToastUtils.showShort(result.getMsg());
                view.dismissLoadView();
            }
        });
    }
}
