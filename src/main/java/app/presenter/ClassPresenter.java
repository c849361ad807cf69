/*
 * Loads two independent pieces of data for a ClassListView: the class index and the teacher's last
 * message. Each method sends one request through the shared HttpManager and reports to the view
 * only on code 0; any other code toasts the server message. Neither method shows or dismisses a
 * loading view. A network failure opens a confirm dialog whose action calls the same method again.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.cls.ClassBean;
import com.mitedor.tifen.bean.cls.LastMsgBean;

import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.ClassListView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class ClassPresenter extends BasePresenter<ClassListView> implements MvpPresenter {
    public Activity activity;
    public HttpManager requestManager;

    public ClassPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    public void loadClass() {
        // No loading view is shown here, so the screen stays as it is until this callback runs or
        // the retry dialog appears.
        requestManager.request(requestManager.create(ApiService.class).getClassIndex(), new HttpCallback<ClassBean>() {

            @Override
            public void onSuccess(ClassBean result) {
                if (result.getCode() == 0) {
                    view.showClasses(result.getData());
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> ClassPresenter.this.loadClass()).show();
            }
        });
    }

    public void loadLastMsg() {
        // Independent of loadClass. Calling both sends two requests, and their callbacks may
        // arrive in either order.
        requestManager.request(requestManager.create(ApiService.class).getTeacherLastMsg(), new HttpCallback<LastMsgBean>() {
            @Override
            public void onSuccess(LastMsgBean result) {
                if (result.getCode() == 0) {
                    view.showLastMsg(result.getData());
                }else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                new XPopup.Builder(activity).asConfirm(null, "网络不太好，" + " 请重试", () -> ClassPresenter.this.loadLastMsg()).show();
            }
        });
    }
}
