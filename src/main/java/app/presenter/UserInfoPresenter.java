/*
 * Uploads an avatar file and updates single user-profile fields, reporting the outcomes to
 * UpdateFileView. The three update methods share one updateUserInfo request whose map names the
 * field under "info" and its new value under "data". They differ only in that pair and in which
 * view callback confirms success. On a code of 0 the view gets back the value the caller passed
 * in, not anything read from the response. Transport failures show an XPopup confirm whose action
 * repeats the call with the same argument.
 */
package app.presenter;

import android.app.Activity;

import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.learning.LearningSectionBean;

import app.mvp.base.MvpPresenter;
import app.mvp.base.BasePresenter;
import app.mvp.view.UpdateFileView;
import app.network.ApiService;
import com.blankj.utilcode.util.ToastUtils;
import app.http.HttpCallback;
import app.http.HttpManager;
import app.util.CacheDirHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.lxj.xpopup.XPopup;

public class UserInfoPresenter  extends BasePresenter<UpdateFileView> implements MvpPresenter{
    public HttpManager httpClient;
    public Activity activity;


    public UserInfoPresenter(Activity activity) {
        this.activity = activity;
        httpClient = HttpManager.getInstance();
    }

    /**
     * This upload shows no load view and checks view for null before reporting success, so it can
     * finish after the view is detached. A non-zero code still goes to ToastUtils.showShort either way.
     */
    public void uploadAvatarFile( final File file){
        // The file is wrapped by CacheDirHelper.createFilePart before sending; a retry wraps it
        // again from the same File object.
        httpClient.request(httpClient.create(ApiService.class).uploadImage(CacheDirHelper.createFilePart(file)), new HttpCallback<UpdateFileBean>() {
            @Override
            public void onFailure(String ex) {
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> uploadAvatarFile(file)).show();
            }

            @Override
            public void onSuccess(UpdateFileBean bean) {
                if (bean.getCode() == 0) {
                    if (view != null) {
                        // The whole UpdateFileBean is passed to onAvatarUploaded, so the view
                        // reads whatever it needs from the response.
                        view.onAvatarUploaded(bean);
                    }
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }

    public void updateNickname(final String nickname) {
        view.showLoadView();
        // A fresh map is built on every call, retries included, so no two requests share a map.
        Map<String, String> map = new HashMap<>();
        map.put("info", "nickname");
        map.put("data", nickname);
        // The response is parsed as LearningSectionBean, but only its code and msg are read here.
        httpClient.request(httpClient.create(ApiService.class).updateUserInfo(map), new HttpCallback<LearningSectionBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> updateNickname(nickname)).show();
            }

            @Override
            public void onSuccess(LearningSectionBean bean) {
                if (bean.getCode() == 0) {
                    // Echoes the argument rather than a server value, so the view shows exactly
                    // what was sent.
                    view.onNicknameUpdated(nickname);
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    public void updateSex(final int sex) {
        view.showLoadView();
        Map<String, String> map = new HashMap<>();
        map.put("info", "sex");
        // The int is sent as text: for example, sex 1 becomes "1".
        map.put("data", sex+"");
        httpClient.request(httpClient.create(ApiService.class).updateUserInfo(map), new HttpCallback<LearningSectionBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> updateSex(sex)).show();
            }

            @Override
            public void onSuccess(LearningSectionBean bean) {
                if (bean.getCode() == 0) {
                    // The int itself is returned to the view, not its string form.
                    view.onSexUpdated(sex);
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

    public void updatePhoto(final String url) {
        view.showLoadView();
        Map<String, String> map = new HashMap<>();
        // Sends "photo" with the given url string; updatePhoto uploads no file itself and only
        // records the url it is handed.
        map.put("info", "photo");
        map.put("data", url);
        httpClient.request(httpClient.create(ApiService.class).updateUserInfo(map), new HttpCallback<LearningSectionBean>() {
            @Override
            public void onFailure(String ex) {
                view.dismissLoadView();
                XPopup.Builder builder = new XPopup.Builder(activity);
                builder.asConfirm(null, "网络不太好， 请重试", () -> updatePhoto(url)).show();
            }

            @Override
            public void onSuccess(LearningSectionBean bean) {
                if (bean.getCode() == 0) {
                    view.onPhotoUpdated(url);
                } else {
                    ToastUtils.showShort(bean.getMsg());
                }
                view.dismissLoadView();
            }
        });
    }

}
