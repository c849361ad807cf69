/*
 * Loads a task result for a test, subject and plate and shows it through TaskResultView.
 * Separately, reckonCredits asks the server for earned points. loadTaskResult shows the loading
 * view, sends code 0 data to showTaskResult, toasts other codes, and offers a retry dialog on
 * failure. reckonCredits never shows or dismisses the loading view and does nothing on failure, so
 * it can run next to loadTaskResult without a second loading indicator.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.learning.FinishTaskBean;
import com.mitedor.tifen.bean.task.TaskResultBean;

import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.TaskResultView;
import app.network.ApiService;
import com.lxj.xpopup.XPopup;

public class TaskPresenter extends BasePresenter<TaskResultView> implements MvpPresenter {
    public Activity activity;
    public HttpManager httpManager;

    public TaskPresenter(Activity activity) {
        this.activity = activity;
        httpManager = HttpManager.getInstance();
    }

    /**
     * The callbacks reach the view as TaskPresenter.this.view, the same inherited field the other
     * presenters use as plain view.
     */
    public void loadTaskResult(String testId,String subjectId,String plateId) {
        this.view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getHomeworkInfo(testId,subjectId,plateId), new HttpCallback<TaskResultBean>() {
            @Override
            public void onSuccess(TaskResultBean taskResultBean) {
                if (taskResultBean.getCode() == 0) {
                    TaskPresenter.this.view.showTaskResult(taskResultBean.getData());
                } else {
                    ToastUtils.showShort(taskResultBean.getMsg());
                }
                TaskPresenter.this.view.dismissLoadView();
            }

            @Override
            public void onFailure(String message) {
                // The retry repeats the request with the same testId, subjectId and plateId.
                TaskPresenter.this.view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadTaskResult(testId,subjectId,plateId))
                        .show();

            }
        });
    }

    /**
     * Fire-and-forget: no loading view and an empty onFailure, so a network error leaves the
     * screen unchanged and offers no retry.
     */
    public void reckonCredits() {
        httpManager.request(httpManager.create(ApiService.class).reckonCredits(), new HttpCallback<FinishTaskBean>() {
            @Override
            public void onSuccess(FinishTaskBean response) {
                // getPoint_num() must hold a decimal integer string. For example, "5" parses to 5
                // and is shown, while "0" or "-2" shows nothing. Null or non-numeric text makes
                // parseInt throw NumberFormatException.
                if (response.getCode() == 0) {
                    // Only notify the view when points were earned
                    if (Integer.parseInt(response.getPoint_num())>0) {
                        // The points value is passed to showPointsEarned as the original string, not
                        // the parsed int.
                        TaskPresenter.this.view.showPointsEarned(response.getPoint_num());
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
