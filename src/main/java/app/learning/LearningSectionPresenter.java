/*
 * Loads the practice sections and saves the user's chosen section and grade. Both methods show the
 * view's loading state, send a request through the shared HttpManager and offer a retry dialog on
 * failure. The callbacks check view for null before touching it, so a reply that arrives while no
 * view is attached does not reach it. loadSections passes the data to showSections, and savePlate
 * reports the same ids back through onSaveSuccess.
 */
package app.learning;

import android.app.Activity;

import com.mitedor.tifen.bean.learning.LearningSectionBean;

import app.http.HttpCallback;
import app.http.HttpManager;
import app.mvp.base.BaseResponse;
import app.mvp.base.BasePresenter;
import app.mvp.base.MvpPresenter;
import app.mvp.view.LearningSectionView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;

/**
 * @description 伴学页面 --》 练习板块
 */
public class LearningSectionPresenter extends BasePresenter<LearningSectionView> implements MvpPresenter {

    public Activity activity;
    public HttpManager requestManager;


    public LearningSectionPresenter(Activity activity) {
        this.activity = activity;
        requestManager = HttpManager.getInstance();
    }


    /**
     * 加载板块数据
     */
    public void loadSections() {
        // This call, unlike the callbacks, has no null check, so a view must be attached when
        // loadSections starts.
        view.showLoadView();
        requestManager.request(
                requestManager.create(ApiService.class).getPlate(),
                new HttpCallback<LearningSectionBean>() {
                    @Override
                    public void onFailure(String message) {
                        // Returning early also skips the retry dialog, so no retry is offered
                        // while view is null.
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadView();
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> loadSections())
                                .show();
                    }

                    @Override
                    public void onSuccess(LearningSectionBean bean) {
                        // A nonzero code still shows its message as a toast even when view is
                        // null, because ToastUtils does not go through the view.
                        if (bean.getCode() == 0) {
                            if (view != null) {
                                view.showSections(bean.getData());
                            }
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                        // The loading view is dismissed after either outcome, so it is not left
                        // showing when the server returns an error code.
                        if (view != null) {
                            view.dismissLoadView();
                        }
                    }
                }
        );
    }


    /**
     * 保存所选学段和年级
     */
    public void savePlate(String plateId, String gradeId) {

        // As in loadSections, view is called here without a null check, so one must be attached
        // when savePlate starts.
        view.showLoadView();
        // updatePlate is sent both ids. onSaveSuccess is called only when the server answers with
        // code 0.
        requestManager.request(
                requestManager.create(ApiService.class).updatePlate(plateId, gradeId),
                new HttpCallback<BaseResponse>() {
                    @Override
                    public void onFailure(String message) {
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadView();
                        // Retry repeats the call with the same plateId and gradeId.
                        new XPopup.Builder(activity)
                                .asConfirm(null, "网络不太好， 请重试", () -> savePlate(plateId,gradeId))
                                .show();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A nonzero code gives no toast here, unlike loadSections; the loading
                        // view is just dismissed and the server message is not shown.
                        if (response.getCode() == 0) {
                            if (view != null) {
                                view.onSaveSuccess(plateId, gradeId);
                            }
                        }
                        if (view != null) {
                            view.dismissLoadView();
                        }
                    }
                }
        );
    }


}
