/*
 * Shows and edits the user's profile. The name and sex come from the UserSession store, the avatar
 * is loaded with Glide, and each change goes through UserInfoPresenter, whose callbacks write the
 * new value back to the store and the views. An avatar picked in the gallery or taken with the
 * camera is kept in headPortraitFile and uploaded. onAvatarUploaded then saves the returned url
 * through updatePhoto and sends the same local file to JMessageClient. The nickname comes back
 * from InputNameActivity under request code 4, and sex comes from a bottom popup.
 */
package com.mitedor.tifen.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.TakePhotoActivity;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.popup.PopupBottomLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.mvp.view.UpdateFileView;
import app.storage.UserSession;
import app.ui.binding.ActivityUserInfoBinding;
import app.presenter.UserInfoPresenter;
import app.util.ConfigHelper;
import app.util.LogUtils;
import app.common.picture.PathUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.List;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.PermissionChecker;
import org.devio.takephoto.model.TResult;
import com.lxj.xpopup.XPopup;

public class UserInfoActivity extends TakePhotoActivity<UserInfoPresenter, UpdateFileView> implements UpdateFileView {
    public ActivityUserInfoBinding binding;
    public ConfigHelper configHelper;
    /**
     * Every avatar pick sets this before its upload, and onAvatarUploaded reads it again, so it
     * holds the most recently picked file.
     */
    public File headPortraitFile;

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void onSexUpdated(int sex) {
        // Stored as a string so initData can compare it with "1" and "2". Here 1 shows 男 and any
        // other value shows 女.
        UserSession.getUserStore().put("user_sex", String.valueOf(sex));
        binding.userSex.setText(sex == 1 ? "男" : "女");
        ToastUtils.showShort("修改成功");
    }

    @Override
    public void onPhotoUpdated(String url) {
        // The url is stored so that a later initView loads the new avatar.
        UserSession.getUserStore().put("user_photo", url);
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_user_head_image)
                .into(binding.avatar);
    }

    @Override
    public View getContentView() {
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        UserSession.showUserName(binding.userName);
        // Only "1" and "2" set the text. Any other stored value leaves the layout's default.
        if (UserSession.getUserStore().getString("user_sex").equals("1")) {
            binding.userSex.setText("男");
        } else if (UserSession.getUserStore().getString("user_sex").equals("2")) {
            binding.userSex.setText("女");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        requestPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // openGallery runs only on a fresh start, not when the activity is recreated with saved
        // state.
        if (null == savedInstanceState) {
            openGallery();
        }

        setStatusBarColor(R.color._f8fafb);
        binding.titleBar.title.setText("个人信息");
        configHelper = ConfigHelper.create(getTakePhoto());
        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.userInfoUpHeadPortrait, binding.userInfoPersonalInformation, binding.userInfoGender);
        Glide.with(mActivity)
                .load(UserSession.getUserStore().getString("user_photo"))
                .placeholder(R.mipmap.ic_user_head_image)
                .into(binding.avatar);
    }

    @Override
    public void onNicknameUpdated(String nickname) {
        UserSession.getUserStore().put("user_name", nickname);
        binding.userName.setText(nickname);
        ToastUtils.showShort("修改成功");
    }

    @Override
    public void onAvatarUploaded(UpdateFileBean bean) {
        // The server url goes to updatePhoto, while JMessageClient gets the local file. Its result
        // code is only logged.
        mPresenter.updatePhoto(bean.getFile_url());
        JMessageClient.updateUserAvatar(headPortraitFile, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                LogUtils.log("---i = " + i);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 matches the InputNameActivity launch in onClickView. The name extra is sent on as
        // the new nickname.
        if (Activity.RESULT_OK == resultCode && 4 == requestCode && null != data) {
            String name = data.getStringExtra("name");
            mPresenter.updateNickname(name);
        }
    }

    @Override
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.user_info_up_head_portrait:
                // Path choice matches the gallery picker in UpLoadErrorActivity: a cut,
                // uncompressed result gives the cut path, any other uncompressed result gives the
                // original, and a compressed result gives the compressed path.
                PictureSelectionModel model = PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage());
                model.imageEngine(PathUtils.getImageEngine())
                        .isWeChatStyle(true)
                        .isMaxSelectEnabledMask(false)
                        .maxSelectNum(1)
                        .isEnableCrop(true)
                        .isCompress(true)
                        .circleDimmedLayer(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                String path;
                                for (LocalMedia media : result) {
                                    if (media.isCut() && !media.isCompressed()) {
                                        path = media.getCutPath();
                                    } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                                        path = media.getPath();
                                    } else {
                                        path = media.getCompressPath();
                                    }
                                    // Each picked file replaces headPortraitFile and starts its
                                    // own upload. maxSelectNum(1) limits this to one file.
                                    headPortraitFile = new File(path);
                                    mPresenter.uploadAvatarFile(headPortraitFile);
                                }
                            }

                            @Override
                            public void onCancel() {
                                LogUtils.warn("1PictureSelector Cancel");
                            }
                        });
                break;
            case R.id.user_info_personal_information:
                ActivityUtils.startActivityForResult(UserInfoActivity.this, InputNameActivity.class, 4);
                break;
            case R.id.user_info_gender:
                // The popup hands back the chosen sex, which goes straight to updateSex. The store
                // and the text change only in onSexUpdated.
                BasePopupView popupView = new PopupBottomLayout(this, R.layout.popup_bottom_layout, sex -> mPresenter.updateSex(sex));
                new XPopup.Builder(this)
                        .asCustom(popupView)
                        .show();
                break;
        }
    }

    public final void openGallery() {
        // With write permission it deletes the picture selector's cached image files. Without it,
        // it only asks for that permission under request code 1.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        } else {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void takeSuccess(TResult localResult) {
        super.takeSuccess(localResult);
        String path;
        // With compression on, the compressed path is used when it passes the StringUtils.isEmpty check. Otherwise
        // the original path is used.
        if (configHelper.isCompressEnabled()) {
            path = !StringUtils.isEmpty(localResult.getImage().getCompressPath()) ? localResult.getImage().getCompressPath() : localResult.getImage().getOriginalPath();
        } else {
            path = localResult.getImage().getOriginalPath();
        }
        // A camera photo follows the same upload path as a gallery pick.
        headPortraitFile = new File(path);
        mPresenter.uploadAvatarFile(headPortraitFile);
    }

}
