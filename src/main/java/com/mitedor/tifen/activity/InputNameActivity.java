/*
 * Lets the user type a name and returns it to the calling screen as an activity result. The title
 * bar's right text works as the done button. An empty field just backs out. A name of up to six
 * characters goes into the "name" extra with RESULT_OK, and the screen finishes. A longer name
 * only shows a toast. The clear button empties the field, and no presenter is created.
 */
package com.mitedor.tifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import app.mvp.base.MvpPresenter;
import app.ui.binding.InputNameBinding;

public class InputNameActivity extends BaseActivity {
    public InputNameBinding binding;
    @Override
    public View getContentView() {
        binding = InputNameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);

        binding.titleBar.back.setOnClickListener(v -> onBackPressed());
        binding.titleBar.title.setText("请输入您的姓名");
        binding.titleBar.rightText.setText("完成");
        binding.titleBar.rightText.setVisibility(View.VISIBLE);
        binding.titleBar.rightText.setOnClickListener(v -> {
            // Empty input leaves without calling setResult, so no "name" extra is returned to the
            // caller.
            if (StringUtils.isEmpty(binding.nameInput.getText().toString())) {
                onBackPressed();
                return;
            }
            // length() counts Java chars, so a six-character name is returned and a
            // seven-character one stays on screen with the toast.
            if (binding.nameInput.getText().toString().length() <= 6) {
                Intent intent = new Intent();
                intent.putExtra("name",binding.nameInput.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            } else {
                ToastUtils.showShort("亲，昵称要小于6个字符哟！");
            }
        });
        binding.clear.setOnClickListener(v -> binding.nameInput.setText(""));
    }

    @Override
    public void initData() {

    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
