/*
 * Generates a final test for a subject and reads the final-review status, reporting both to a
 * FinalReviewView. Each method shows the load view and treats code 0 as success. Any other code
 * hands the server message to ToastUtils.showShort, and the load view is dismissed afterwards. A
 * network failure closes the load view and shows a confirm popup that repeats the call with the
 * captured arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.increase.FinalMakeTestBean;
import com.mitedor.tifen.bean.increase.FinalReviewBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.FinalReviewView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class FinalTestPresenter extends BasePresenter<FinalReviewView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpClient;

    public FinalTestPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }


    /**
     * 加载生成考题
     */
    public void loadFinalMakeTest(String subjectId, int pointNum) {
        // view must be attached, since showLoadView runs before the request. pointNum is an int
        // passed to makeFinalTest unchanged.
        view.showLoadView();
        // The generated test data from getData is handed to openFinalTest. Any non-zero code
        // hands the message to ToastUtils.showShort instead.
        httpClient.request(httpClient.create(ApiService.class).makeFinalTest(subjectId, pointNum), new HttpCallback<FinalMakeTestBean>() {
            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                // subjectId and pointNum are effectively final, so the retry lambda captures the
                // values from the first call.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadFinalMakeTest(subjectId, pointNum)).show();
            }

            @Override
            public void onSuccess(FinalMakeTestBean response) {
                if (response.getCode() == 0) {
                    view.openFinalTest(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * 考试状态
     */
    public void loadFinalReview(String subjectId, String editionId) {
        // The load view is shown before getFinalReviewStatus is asked for subjectId and editionId.
        // view is used unguarded here and in the callbacks.
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getFinalReviewStatus(subjectId, editionId), new HttpCallback<FinalReviewBean>() {
            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                // subjectId and editionId are re-sent unchanged by the retry lambda.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> loadFinalReview(subjectId, editionId)).show();
            }

            @Override
            public void onSuccess(FinalReviewBean response) {
                if (response.getCode() == 0) {
                    // The whole response goes to showFinalReview rather than getData, so the view
                    // reads the fields it needs itself.
                    view.showFinalReview(response);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
