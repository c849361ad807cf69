package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.AddClassBean;

import com.blankj.utilcode.util.ToastUtils;
import app.network.ApiService;
import app.mvp.base.BaseResponse;
import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.AddClassView;
import app.http.HttpCallback;
import app.http.HttpManager;
import com.lxj.xpopup.XPopup;

/**
 * Each load method shows the loading view and dismisses it on both success and failure. Only code
 * 0 counts as success; any other code's msg goes to ToastUtils.showShort.
 */
public class AddClassPresenter extends BasePresenter<AddClassView> implements MvpPresenter {

    public HttpManager http;
    public Activity activity;

    public AddClassPresenter(Activity activity) {
        this.activity = activity;
        http = HttpManager.getInstance();
    }

    public void loadClassInfo(String classId) {
        view.showLoadView();
        http.request(http.create(ApiService.class).getClassInfo(classId), new HttpCallback<AddClassBean>() {
            @Override
            public void onSuccess(AddClassBean addClassBean) {
                if (addClassBean.getCode() == 0) {
                    view.showAddedClass(addClassBean.getData());
                } else {
                    ToastUtils.showShort(addClassBean.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                // The lambda re-runs loadClassInfo with the same classId. A retry therefore shows the
                // loading view again, and another failure builds another XPopup.Builder.
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    loadClassInfo(classId);
                }).show();

            }
        });
    }

    public void joinClass(String classId) {
        view.showLoadView();
        // Only code and msg of the response are read; code 0 leads to onAddClassSuccess.
        http.request(http.create(ApiService.class).joinClass(classId), new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getCode() == 0) {
                    view.onAddClassSuccess();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                view.dismissLoadView();
            }

            @Override
            public void onFailure(String msg) {
                view.dismissLoadView();
                new XPopup.Builder(activity).asConfirm(null, "网络不太好， 请重试", () -> {
                    joinClass(classId);
                }).show();
            }
        });
    }



}
