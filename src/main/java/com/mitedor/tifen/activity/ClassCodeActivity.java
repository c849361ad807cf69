/*
 * Shows a class's name, its logo and a QR code generated from a passed string, on a screen opened
 * through newInstance. The three values travel as intent extras and are read back in initView.
 * When the QR string is empty, a confirm dialog closes the screen instead.
 */
package com.mitedor.tifen.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import app.mvp.base.MvpPresenter;
import app.databinding.ActivityClassCodeBinding;
import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.lxj.xpopup.XPopup;

public class ClassCodeActivity extends BaseActivity {

    public ActivityClassCodeBinding binding;
    public String className,qrUrl,logoUrl;

    /**
     * These keys must match the ones initView reads.
     */
    public static void newInstance(String className,String qrUrl,String logoUrl){
        Bundle arguments = new Bundle();
        arguments.putString("class_name",className);
        arguments.putString("qr_url",qrUrl);
        arguments.putString("logo_url",logoUrl);
        ActivityUtils.startActivity(arguments,ClassCodeActivity.class);
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public View getContentView() {
        binding=ActivityClassCodeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        if (getIntent()!=null){
            // The extras come from the bundle that newInstance builds.
            className = getIntent().getExtras().getString("class_name");
            qrUrl = getIntent().getExtras().getString("qr_url");
            logoUrl = getIntent().getExtras().getString("logo_url");

        }
        binding.includeTitle.ivBack.setOnClickListener(view -> onBackPressed());
        binding.includeTitle.tvTitle.setText("班级二维码");
        binding.tvClassName.setText(className);
        Glide.with(this).load(logoUrl).placeholder(2131230904).into(binding.ivLogo);
        if (!StringUtils.isEmpty(qrUrl)){
            // Encodes the string into a 400 by 400 pixel bitmap with no logo in the middle.
            Bitmap bitmap = CodeUtils.createImage(qrUrl, 400, 400, null);
            binding.ivQrCode.setImageBitmap(bitmap);
        }else {
            // Both the confirm and the cancel action finish the activity, so an empty code always
            // leaves the screen.
            new XPopup.Builder(this).asConfirm(null, "当前班级无法生成二维码",
                    ()-> finish(),
                    ()-> finish()).show();
        }

    }
}
