/*
 * Serves a mall list screen with two independent requests: loadMallList fetches the categories and
 * hands them to showSortPopup, and loadMallItems fetches the items for one category and sort value
 * and hands them to showMallItems. Neither call uses the other's result; the caller supplies
 * categoryId and sort. Both show the loading view first and close it on every outcome, toast the
 * server message for a non-zero code, and on network failure offer a confirm popup that reruns the
 * same call with the same arguments.
 */
package app.shop.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.intrgral.MallItemBean;
import com.mitedor.tifen.bean.intrgral.MallMoreBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.MallListView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

public class MallListPresenter extends BasePresenter<MallListView> implements MvpPresenter {
    public HttpManager httpClient;
    /**
     * Used only as the context for the retry popups.
     */
    public Activity activity;

    public MallListPresenter(Activity activity) {
        this.activity = activity;
        this.httpClient = HttpManager.getInstance();
    }

    /**
     * Loads the category list through getMallCategories. The result reaches the view as
     * showSortPopup.
     */
    public void loadMallList() {
        // Shown before the request; each branch of both callbacks closes it again.
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getMallCategories(),
                new HttpCallback<MallMoreBean>() {
                    @Override
                    public void onSuccess(MallMoreBean data) {
                        if (data.getCode() == 0) {
                            // Only code 0 updates the view; other codes pass the server message to
                            // ToastUtils.showShort.
                            view.showSortPopup(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Closed before the popup so only the retry prompt stays on screen.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            loadMallList();
                                        }
                                )
                                .show();
                    }
                });
    }

    /**
     * sort is a String and is sent unchanged with categoryId, so the caller chooses the order of
     * the items.
     */
    public void loadMallItems(String categoryId, String sort) {
        // categoryId and sort are not checked and are passed to getMallItems unchanged, empty or
        // not.
        view.showLoadView();
        httpClient.request(
                httpClient.create(ApiService.class).getMallItems(categoryId, sort),
                new HttpCallback<MallItemBean>() {
                    @Override
                    public void onSuccess(MallItemBean data) {
                        if (data.getCode() == 0) {
                            // Only the data of the response is passed to showMallItems.
                            view.showMallItems(data.getData());
                        } else {
                            ToastUtils.showShort(data.getMsg());
                        }
                        view.dismissLoadView();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Same order as in loadMallList: close the loading view, then offer the
                        // retry.
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(
                                        null,
                                        "网络不太好， 请重试",
                                        () -> {
                                            // The retry asks for the same category and sort.
                                            loadMallItems(categoryId, sort);
                                        }
                                )
                                .show();
                    }
                });
    }
}
