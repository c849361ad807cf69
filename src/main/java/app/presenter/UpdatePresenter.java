/*
 * Asks the server whether a newer app version exists for the given os and versionCode, and passes
 * the answer to an UpdateView. It sends one request with no loading view. A non-zero code becomes
 * a toast, and a network error becomes a retry dialog.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.UpdateBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.UpdateView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

public class UpdatePresenter extends BasePresenter<UpdateView> implements MvpPresenter {
    /**
     * Used only as the context for the retry dialog.
     */
    public Activity activity;
    public HttpManager manager;

    public UpdatePresenter(Activity activity) {
        this.activity = activity;
        this.manager = HttpManager.getInstance();
    }

    /**
     * Checks for a newer version; the last two request values are fixed. No loading view is
     * involved, but a network error still offers a retry with the same os and versionCode.
     */
    public void checkUpdate(String os, int versionCode) {
        // Only os and versionCode come from the caller; the last two arguments are constants in
        // every call.
        manager.request(manager.create(ApiService.class).checkUpdates(os, versionCode, "student", "mitedor"),
                new HttpCallback<UpdateBean>() {

                    @Override
                    public void onFailure(String msg) {
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> checkUpdate(os, versionCode)).show();
                    }

                    @Override
                    public void onSuccess(UpdateBean data) {
                        if (data.getCode() == 0) {
                            // view is checked for null before use, so a null view skips showUpdate
                            // instead of throwing a NullPointerException. The toast branch does
                            // not touch the view at all.
                            if (view != null)
                                view.showUpdate(data.getData());
                        } else
                            ToastUtils.showShort(data.getMsg());
                    }
                });
    }
}
