/*
 * Shows one subject's error-book counts and leads to the upload and weak-point screens. The
 * subject id from launch is the only state. It is read in initView, sent with the presenter
 * request in initData, and passed on to both follow-up screens. The presenter answers through
 * showErrorBook, which overwrites the title and the four counters.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.mitedor.tifen.bean.error.ErrorBookBean;

import app.mvp.view.ErrorBookView;
import app.presenter.ErrorBookPresenter;
import app.ui.binding.ActivityErrorBookBinding;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 错题本：一个科目的错题统计，从这里上传错题、强化薄弱知识点
 */
public class ErrorBookActivity extends BaseActivity<ErrorBookPresenter, ErrorBookView> implements ErrorBookView {
    public ActivityErrorBookBinding binding;
    public String subjectId;

    public static void launch(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", subjectId);
        ActivityUtils.startActivity(bundle, ErrorBookActivity.class);
    }

    @Override
    public ErrorBookPresenter createPresenter() {
        return new ErrorBookPresenter(this);
    }

    @Override
    public View getContentView() {
        binding = ActivityErrorBookBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        subjectId = getIntent().getExtras().getString("subject_id");
        // Placeholder title until showErrorBook supplies the subject name.
        binding.titleBar.tvTitle.setText("错题本");
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        // Both buttons are routed to onClickView, which tells them apart by view id.
        addDebouncingViews(binding.uploadError, binding.reinforceWeak);
    }

    // 回到本页时重新统计（上传错题之后）
    @Override
    public void initData() {
        mPresenter.loadErrorBook(subjectId);
    }

    @Override
    public void showErrorBook(ErrorBookBean.DataBean data) {
        binding.titleBar.tvTitle.setText(data.getSubject_name() + "错题本");
        // String.valueOf turns each count into text; a bare int given to setText would be read as
        // a string resource id.
        binding.totalNum.setText(String.valueOf(data.getTotal_num()));
        binding.weekNum.setText(String.valueOf(data.getWeek_num()));
        binding.weakNum.setText(String.valueOf(data.getWeak_num()));
        binding.passNum.setText(String.valueOf(data.getPass_num()));
    }

    @Override
    public void onClickView(View v) {
        // Any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.upload_error:
                UpLoadErrorActivity.launch(subjectId);
                break;
            case R.id.reinforce_weak:
                WeakKnowledgeActivity.launch(subjectId);
                break;
        }
    }
}
