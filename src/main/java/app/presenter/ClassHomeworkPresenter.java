/*
 * Fetches a class's homework page, its class groups, or a new homework test through the shared
 * HttpManager, and drives HomeworkView with the result. Every public method follows one pattern:
 * show the load view, issue a single ApiService request, then either pass data to the view or
 * toast the message, and dismiss the load view. On a transport failure the load view is dismissed
 * and an XPopup confirm dialog appears whose confirm action calls the same method again with the
 * captured arguments. The view inherited from BasePresenter must be attached before any load
 * method is called, since each one dereferences it at once.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.HomeworkBean;
import com.mitedor.tifen.bean.cls.ClassGroupBean;
import com.mitedor.tifen.bean.task.MakeTestBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.HomeworkView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Loads class homework lists and class groups, and creates homework tests. A response code of 0
 * counts as success. Any other code sends the server message to ToastUtils.showShort and leaves the view content
 * unchanged.
 */
public class ClassHomeworkPresenter extends BasePresenter<HomeworkView> implements MvpPresenter {

    /**
     * Taken from HttpManager.getInstance() in the constructor; each method calls
     * create(ApiService.class) on it and then request with the resulting call.
     */
    public HttpManager httpClient;
    /**
     * Used only as the context for the XPopup retry dialogs.
     */
    public Activity activity;

    public ClassHomeworkPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * page and limit are forwarded unchanged as strings. isRefresh is not sent to the server; it
     * is handed back with the data so the view can tell a refresh from a further page.
     */
    public void loadHomework(final String classId, final String plateId, final String page, final String limit, final boolean isRefresh){
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getHomeworkList(classId,plateId,page,limit),new HttpCallback<HomeworkBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                // Confirming re-enters loadHomework, which shows the load view again before
                // sending the new request.
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadHomework(classId,plateId,page,limit,isRefresh)).show();
            }

            @Override
            public void onSuccess(HomeworkBean homeworkBean) {
                if (homeworkBean.getCode()==0){
                    view.showHomework(homeworkBean.getData(),isRefresh);
                }else {
                    ToastUtils.showShort(homeworkBean.getMsg());
                }
                // Runs after both branches, so the load view is dismissed whether or not the code
                // was 0.
                view.dismissLoadView();
            }
        });
    }

    public void loadClassGroups(final String plateId){
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getClassGroups(plateId),new HttpCallback<ClassGroupBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadClassGroups(plateId)).show();
            }

            @Override
            public void onSuccess(ClassGroupBean classGroupBean) {
                if (classGroupBean.getCode() == 0) {
                    // The whole bean is passed here, not only getData() as in loadHomework, so the
                    // view reads the groups from it itself.
                    view.showClassGroup(classGroupBean);
                } else {
                    ToastUtils.showShort(classGroupBean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    public void loadMakeTestUrl(String homeworkId, String plateId) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).makeHomeworkTest(homeworkId, plateId), new HttpCallback<MakeTestBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> loadMakeTestUrl(homeworkId, plateId)).show();
            }

            @Override
            public void onSuccess(MakeTestBean bean) {
                if (bean.getCode() == 0) {
                    // The test URL from the response is handed to openTestPage. bean.getData() is
                    // dereferenced whenever the code is 0.
                    view.openTestPage(bean.getData().getUrl());
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }
}
