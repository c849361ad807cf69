/*
 * Sends user feedback and uploads its attachments, reporting each outcome to a DownloadView.
 * submitFeedback checks its two fields locally before any request is made. The two upload methods
 * post the same uploadImage request and differ only in which view method receives the result.
 * Every request shows the loading view and dismisses it in both callbacks. On a network error it
 * offers a retry dialog that re-invokes the same method with its captured arguments.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.UpdateFileBean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.view.DownloadView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.util.CacheDirHelper;

import java.io.File;
import com.lxj.xpopup.XPopup;

public class FeedbackPresenter extends BasePresenter<DownloadView> implements MvpPresenter {

    /**
     * Used only as the context for the retry dialogs built in onFailure.
     */
    public Activity activity;
    /**
     * Taken from HttpManager.getInstance() once; it both creates the ApiService proxy and runs
     * each request.
     */
    public HttpManager manager;

    public FeedbackPresenter(Activity activity) {
        this.activity = activity;
        this.manager = HttpManager.getInstance();
    }

    /**
     * type is checked before content, so when both are empty only the type prompt ("please choose
     * a feedback type") appears. Either early return means no loading view and no request. On code
     * 0, onFeedbackSubmitted receives nothing from the response.
     */
    public void submitFeedback(String type, String content) {
        if (StringUtils.isEmpty(type)) {
            ToastUtils.showShort("请选择反馈类型");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // The loading view is shown only once both fields have passed their checks.
        view.showLoadView();
        manager.request(manager.create(ApiService.class).submitAdvice(type, content),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> submitFeedback(type, content)).show();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // For example, code 0 calls onFeedbackSubmitted and any other code toasts
                        // data.getMsg(). Both paths then reach dismissLoadView.
                        if (data.getCode() == 0)
                            view.onFeedbackSubmitted();
                        else ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });
    }

    /**
     * index is not sent to the server. It is passed back with the result to showAudioUploaded
     * and captured for a retry.
     */
    public void uploadFeedbackFile(File file, int index) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class)
                        .uploadImage(CacheDirHelper.createFilePart(file)),
                new HttpCallback<UpdateFileBean>() {
                    @Override
                    public void onSuccess(UpdateFileBean data) {
                        // onSuccess is written before onFailure here, which changes nothing. The
                        // view call still comes first, and the loading view is dismissed on either
                        // code.
                        if (data.getCode() == 0)
                            view.showAudioUploaded(data, index);
                        else
                            ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> uploadFeedbackFile(file, index)).show();
                    }
                });
    }

    /**
     * Same upload as uploadFeedbackFile but without an index. The result goes to the one-argument
     * showImageUploaded.
     */
    public void uploadFile(File file) {
        view.showLoadView();
        manager.request(manager.create(ApiService.class)
                        .uploadImage(CacheDirHelper.createFilePart(file)),
                new HttpCallback<UpdateFileBean>() {
                    @Override
                    public void onFailure(String msg) {
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> uploadFile(file)).show();
                    }

                    @Override
                    public void onSuccess(UpdateFileBean data) {
                        // The uploaded-file bean goes whole to showImageUploaded, with no index to
                        // tell one upload from another.
                        if (data.getCode() == 0)
                            view.showImageUploaded(data);
                        else
                            ToastUtils.showShort(data.getMsg());
                        view.dismissLoadView();
                    }
                });
    }
}
