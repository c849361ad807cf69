/*
 * Loads one page of class files for a class and passes them to a PictureView together with a
 * load-more flag. The load view is shown before the request and dismissed on every outcome. A
 * network failure opens a confirm popup on activity that repeats the same request. view is used
 * without null checks, so it must stay attached until a response arrives.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.PictureBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.network.ApiService;
import app.mvp.view.PictureView;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class PicturePresenter extends BasePresenter<PictureView> implements MvpPresenter {

    public Activity activity;
    public HttpManager httpClient;

    public PicturePresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * classId, isImg and page are sent to getClassFiles as strings, unchanged. isLoadMore is not
     * sent to the server and is only forwarded to showPictures with the data.
     */
    public void loadPicture(final String classId, final String isImg, final String page, final boolean isLoadMore) {
        view.showLoadView();
        httpClient.request(httpClient.create(ApiService.class).getClassFiles(classId, isImg, page), new HttpCallback<PictureBean>() {

            @Override
            public void onSuccess(PictureBean data) {
                // Code 0 is success; any other code skips showPictures and hands the server
                // message to ToastUtils.showShort.
                if (data.getCode() == 0) {
                    view.showPictures(data.getData(), isLoadMore);
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                // This runs after either branch of the code check, so the load view closes whether
                // or not pictures were shown.
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String error) {
                view.dismissLoadView();
                // The lambda repeats the request with the same classId, isImg, page and
                // isLoadMore flag.
                new XPopup.Builder(activity)
                        .asConfirm(null, "网络不太好， 请重试", () -> loadPicture(classId, isImg, page, isLoadMore))
                        .show();
            }
        });
    }
}
