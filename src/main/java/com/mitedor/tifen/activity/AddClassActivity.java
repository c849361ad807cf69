/*
 * Reads class_id from the extras, asks AddClassPresenter for the class details in initData, and
 * fills the card when showAddedClass comes back. The debounced join button calls joinClass with
 * the same id, and onAddClassSuccess shows a toast and closes. launch starts the screen through
 * ActivityUtils.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.AddClassBean;

import app.mvp.view.AddClassView;
import app.presenter.AddClassPresenter;
import app.ui.binding.ActivityAddClassBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;

/**
 * 加入班级：班级链接或班级二维码打开，显示班级，确认后加入
 */
public class AddClassActivity extends BaseActivity<AddClassPresenter, AddClassView> implements AddClassView {
    public ActivityAddClassBinding binding;
    public String classId;

    public static void launch(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id", classId);
        ActivityUtils.startActivity(bundle, AddClassActivity.class);
    }

    @Override
    public AddClassPresenter createPresenter() {
        return new AddClassPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityAddClassBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras() is used directly, which relies on the screen being started through launch,
        // since launch always puts the bundle.
        classId = getIntent().getExtras().getString("class_id");
        binding.titleBar.tvTitle.setText("加入班级");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.joinClass);
    }

    @Override
    public void initData() {
        mPresenter.loadClassInfo(classId);
    }

    @Override
    public void showAddedClass(AddClassBean.DataBean dataBean) {
        binding.className.setText(dataBean.getName());
        binding.teacherName.setText(dataBean.getTeacher_name());
        // member_num gets the 人 suffix, so 32 becomes "32人".
        binding.memberNum.setText(dataBean.getMember_num() + "人");
        Glide.with(this).load(dataBean.getLogo_url()).placeholder(2131230904).into(binding.ivLogo);
    }

    @Override
    public void onClickView(View v) {
        // joinClass is the only view registered for clicks, so any click here is a join.
        mPresenter.joinClass(classId);
    }

    @Override
    public void onAddClassSuccess() {
        ToastUtils.showShort("加入班级成功");
        finish();
    }
}
