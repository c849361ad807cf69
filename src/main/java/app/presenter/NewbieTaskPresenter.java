/*
 * Loads the newbie task list and claims a task's reward for a TaskView. Both requests follow one
 * path: show the loading view and send the call. On code 0 the result goes to the view, and on
 * another code the server message is toasted. On network failure the loading view is hidden and a
 * confirm dialog offers to rerun the same method.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.learning.FinishTaskBean;
import com.mitedor.tifen.bean.learning.NewTaskBean;

import app.network.ApiService;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.task.TaskView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * Each request shows the load view first and hides it on both success and failure, so the two
 * calls stay paired.
 */
public class NewbieTaskPresenter extends BasePresenter<TaskView> implements MvpPresenter {


    public Activity activity;
    /**
     * Obtained from HttpManager.getInstance(). loadNewTask uses this field; finishTask calls
     * getInstance() directly.
     */
    public HttpManager requestManager;

    public NewbieTaskPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();

    }


    public void loadNewTask() {
        view.showLoadView();
        // No arguments are sent, so a retry sends exactly the same request as the first call.
        requestManager.request(requestManager.create(ApiService.class).getNoobTask(), new HttpCallback<NewTaskBean>() {
            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // The lambda re-runs loadNewTask, so each retry is a fresh request that shows the
                // load view again.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadNewTask();
                }).show();
            }

            @Override
            public void onSuccess(NewTaskBean responseInfo) {
                // Only code 0 updates the view; any other code shows the server's message instead.
                if (responseInfo.getCode() == 0) {
                    view.showTaskList(responseInfo.getData());
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    /**
     * id names the task to finish. It is sent unchecked, and the retry reuses it unchanged.
     */
    public void finishTask(String id) {
        view.showLoadView();
        // Uses the same HttpManager.getInstance() that initialised requestManager, rather than the
        // field.
        HttpManager.getInstance().request(HttpManager.getInstance().create(ApiService.class).finishTask(id), new HttpCallback<FinishTaskBean>() {
            @Override
            public void onFailure(String errorMessage) {
                view.dismissLoadView();
                // The retry re-enters finishTask, so the loading view is shown again before the
                // request is resent.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    finishTask(id);
                }).show();
            }

            @Override
            public void onSuccess(FinishTaskBean responseInfo) {
                if (responseInfo.getCode() == 0) {
                    // Only the point count from the response reaches the view.
                    view.showSigninPopup(responseInfo.getPoint_num());
                } else {
                    ToastUtils.showShort(responseInfo.getMsg());
                }
                // Hidden after both branches, matching the showLoadView at the start of
                // finishTask.
                view.dismissLoadView();
            }
        });
    }
}
