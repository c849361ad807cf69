/*
 * Shows the inflated student-class layout and only sets the status bar colour, with no presenter
 * and no data loading.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;

import app.mvp.base.MvpPresenter;
import app.main.core.databinding.ActivityStudentClassBinding;

public class StudentClassActivity extends BaseActivity {

    public ActivityStudentClassBinding binding;

    @Override
    public MvpPresenter createPresenter() {
        // No presenter is returned, and nothing in this screen calls mPresenter.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public View getContentView() {
        binding = ActivityStudentClassBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
    }

}
