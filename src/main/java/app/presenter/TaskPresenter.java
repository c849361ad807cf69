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
     * Unlike reckonCredits, this shows the loading view and offers a retry on failure.
     */
    public void loadTaskResult(String taskId,String classId,String type) {
        this.view.showLoadView();
        httpManager.request(httpManager.create(ApiService.class).getHomeworkInfo(taskId,classId,type), new HttpCallback<TaskResultBean>() {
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
            public void onError(String message) {
                // The retry repeats the request with the same taskId, classId and type.
                TaskPresenter.this.view.dismissLoadView();
                // Confirm dialog that retries the request
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadTaskResult(taskId,classId,type))
                        .show();

            }
        });
    }

    /**
     * Runs in the background: it never shows or hides the loading view.
     */
    public void reckonCredits() {
        httpManager.request(httpManager.create(ApiService.class).reckonCredits(), new HttpCallback<FinishTaskBean>() {
            @Override
            public void onSuccess(FinishTaskBean taskResultBean) {
                // getPoint_num must hold a decimal integer string, because Integer.parseInt throws
                // NumberFormatException for null or other text. For example, "5" gives 5 and the
                // view is called; "0" calls nothing.
                if (taskResultBean.getCode() == 0) {
                    // Only notify the view when points were earned
                    if (Integer.parseInt(taskResultBean.getPoint_num())>0) {
                        // The points value is passed to showPointsEarned as the original string, not
                        // the parsed int.
                        TaskPresenter.this.view.showPointsEarned(taskResultBean.getPoint_num());
                    }
                } else {
                    ToastUtils.showShort(taskResultBean.getMsg());
                }
            }

            // Network failures are dropped here: nothing is shown and no retry is offered.
            @Override
            public void onError(String message) {

            }
        });
    }
}
