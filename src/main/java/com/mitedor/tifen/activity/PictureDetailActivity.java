/*
 * Full-screen viewer for one picture with the poster's avatar, name and time, plus a button that
 * saves the picture to the device. start packs the four strings into the bundle, initView reads
 * them back, loads both images with Glide and fills the text views, and the save click is handled
 * by view id in onClickView. No presenter is created and initData does nothing, so the screen
 * makes no requests of its own.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;

import app.mvp.base.MvpPresenter;
import core.main.app.binding.ActivityPictureDetailBinding;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import core.main.app.util.ImageSaveUtils;

public class PictureDetailActivity extends BaseActivity {

    private ActivityPictureDetailBinding binding;
    /**
     * Filled once from the extras in initView; avatarUrl travels under the key "photo", so start
     * and initView must keep using the same keys.
     */
    private String url, avatarUrl, name, time;

    /**
     * 图片详情
     *
     * @param url       图片url
     * @param avatarUrl 照片url
     * @param name      名字
     * @param time      时间
     */
    public static void start(String url, String avatarUrl, String name, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("photo", avatarUrl);
        bundle.putString("name", name);
        bundle.putString("time", time);
        ActivityUtils.startActivity(bundle, PictureDetailActivity.class);
    }


    @Override
    public View getContentView() {
        binding = ActivityPictureDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Uses the two-boolean overload of setStatusBarColor rather than a color resource.
        setStatusBarColor(false, true);
        if (getIntent() != null) {
            url = getIntent().getExtras().getString("url");
            avatarUrl = getIntent().getExtras().getString("photo");
            name = getIntent().getExtras().getString("name");
            time = getIntent().getExtras().getString("time");
        }
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        Glide.with(this).load(url).into(binding.ivPicture);
        // The avatar shows a placeholder drawable until it loads; the main picture has none.
        Glide.with(this).load(avatarUrl).placeholder(2131230981).into(binding.ivPhoto);
        binding.tvName.setText(name);
        binding.tvTime.setText(time);

        // The save button is registered for debounced clicks; the click itself is handled by id in
        // onClickView.
        addDebouncingViews(binding.btnSave);
    }

    @Override
    public MvpPresenter createPresenter() {
        // Returning null is how this screen declares it has no presenter.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickView(View view) {
        switch (view.getId()) {
            case 2131296740:
                // Saves the main picture from url, not the avatar from avatarUrl.
                ImageSaveUtils.saveImage(PictureDetailActivity.this, url);
                break;
            default:
                break;
        }
    }

}
