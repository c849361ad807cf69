package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.cls.BanStateBean;
import com.mitedor.tifen.bean.cls.JMFileBean;

import app.mvp.base.BaseResponse;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.FileView;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.network.ApiService;
import app.util.CacheDirHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;

/**
 * Presenter for class ban state and file uploads. checkBanState and sendClassMessage offer a retry
 * on failure; the upload methods do not.
 */
public class FilePresenter extends BasePresenter<FileView> implements MvpPresenter {
    public HttpManager requestManager;
    public Activity activity;

    public FilePresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }

    /**
     * The ban-state data of a code-0 response goes to showBanState. A retry repeats the call with
     * the same three arguments.
     */
    public void checkBanState(String classId, String userId, String only) {
        requestManager.request(requestManager.create(ApiService.class).getBanState(classId, userId, only), new HttpCallback<BanStateBean>() {
            @Override
            public void onSuccess(BanStateBean result) {
                if (result.getCode() == 0) {
                    view.showBanState(result.getData());
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好，" + " 请重试", () -> FilePresenter.this.checkBanState(classId, userId, only))
                        .show();
            }
        });
    }

    /**
     * Success only triggers onMessageSent; the response data is not used.
     */
    public void sendClassMessage(String classId, String type, String msg) {
        requestManager.request(requestManager.create(ApiService.class).sendClassMessage(classId, type, msg), new HttpCallback<BanStateBean>() {

            @Override
            public void onSuccess(BanStateBean result) {
                if (result.getCode() == 0) {
                    view.onMessageSent();
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // The error message goes to ToastUtils.showShort first, then the retry prompt is built, so both
                // happen on every failure.
                ToastUtils.showShort(errorMessage);
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好，" + " 请重试", () -> FilePresenter.this.sendClassMessage(classId, type, msg))
                        .show();
            }
        });
    }

    /**
     * param and version are handed back unchanged with the uploaded data to onFileUploaded. On
     * failure the message goes to ToastUtils.showShort and no retry is offered.
     */
    public void uploadFile(String fileId, File file, String param, int version) {
        requestManager.request(requestManager.create(ApiService.class).uploadJMFile((CacheDirHelper.buildPart(file, param, fileId))), new HttpCallback<JMFileBean>() {
            
            @Override
            public void onSuccess(JMFileBean result) {
                if (result.getCode() == 0) {
                    view.onFileUploaded(result.getData(), param, version);
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    /**
     * The file is not part of this request. It only reaches onFileShared after a code-0 response. A
     * non-zero code and a failure both end in onSendFailed.
     */
    public void uploadFileWithInfo(String classId, String fileName, String mimeType, String fileExt, String fileUrl, String isImg, String fileSize, File file) {
        requestManager.request(requestManager.create(ApiService.class).uploadClassFile(classId, fileName, mimeType, fileExt, fileUrl, isImg, fileSize), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.getCode() == 0) {
                    view.onFileShared(file);
                } else {
                    ToastUtils.showShort(result.getMsg());
                    view.onSendFailed();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.onSendFailed();
            }
        });
    }
    
    /**
     * The whole response, not just its data, goes to onUpdateFile together with the original file.
     */
    public void uploadUpdateFile(File file) {
        requestManager.request(requestManager.create(ApiService.class).uploadImage(CacheDirHelper.createFilePart(file)), new HttpCallback<UpdateFileBean>() {
            
            @Override
            public void onSuccess(UpdateFileBean result) {
                if (result.getCode() == 0) {
                    view.onUpdateFile(result, file);
                } else {
                    ToastUtils.showShort(result.getMsg());
                    view.onSendFailed();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                view.onSendFailed();
            }
        });
    }
    
}
