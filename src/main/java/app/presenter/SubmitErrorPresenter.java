/*
 * Builds the fixed list of error categories for reporting a faulty question, and submits the
 * report. initErrorList turns errorTypeNames into SubmitErrorBean entries with ids numbered from 1
 * and shows them. submitError sends the chosen details to reportMistake. On code 0 it shows a
 * success toast and finishes activity one second later. Other codes hand the server message to
 * ToastUtils.showShort, and network failures offer a retry popup.
 */
package app.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mitedor.tifen.bean.error.SubmitErrorBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BaseResponse;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.SubmitErrorView;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

public class SubmitErrorPresenter extends BasePresenter<SubmitErrorView> implements MvpPresenter {
    /**
     * Seven category labels are set in the constructor. Their array order fixes the ids that
     * initErrorList assigns.
     */
    public String[] errorTypeNames;
    /**
     * This is null until initErrorList runs, and each call to initErrorList replaces it with a new
     * list.
     */
    public ArrayList<SubmitErrorBean> errorList;
    public Activity activity;
    public HttpManager httpClient;

    public SubmitErrorPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
        errorTypeNames = new String[]{"题干有误", "解析错误", "题型有误", "知识点有误", "答案错误", "看不清", "质量差"};
    }

    /**
     * Rebuilds errorList from errorTypeNames on each call and shows it. view must be attached,
     * since showSubmitErrors is called on it directly.
     */
    public void initErrorList() {
        errorList = new ArrayList<>();
        for (int i = 0; i < errorTypeNames.length; i++) {
            SubmitErrorBean submitErrorBean = new SubmitErrorBean();
            // i + 1 makes ids start at 1, so the first name gets "1" and the seventh gets "7".
            submitErrorBean.setId(String.valueOf(i + 1));
            submitErrorBean.setErrortext(errorTypeNames[i]);
            errorList.add(submitErrorBean);
        }
        view.showSubmitErrors(errorList);
    }


    /**
     * 提交题目纠错
     */
    public void submitError(final String plateId, final String questionId, final String testId, final String testType, final String title, final String type, final String content) {
        // The seven strings go to reportMistake in the order received. All of them are captured,
        // so the retry sends the same report again.
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).reportMistake(plateId, questionId, testId, testType, title, type, content), new HttpCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse data) {
                if (data.getCode() == 0) {
                    ToastUtils.showShort("提交成功");
                    // Deferred 1000 ms on the main looper, so it runs after the success message
                    // has been handed to ToastUtils.showShort and after the load view is dismissed.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> ActivityUtils.finishActivity(activity), 1000L);
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                // The load view is closed before the retry popup appears. Confirming calls
                // submitError again, which shows it anew.
                view.dismissLoadView();
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> submitError(plateId, questionId, testId, testType, title, type, content))
                        .show();
            }
        });
    }
}
