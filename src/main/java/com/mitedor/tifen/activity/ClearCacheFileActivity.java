/*
 * Lists the files directly inside the app cache directory given by CacheDirHelper and deletes them
 * all after the user confirms. initView creates the adapter and hooks the empty layout to the list
 * view, and initData fills the adapter. initData therefore needs initView to have run first.
 */
package com.mitedor.tifen.activity;

import android.os.Bundle;
import android.view.View;

import com.mitedor.tifen.base.BaseActivity;

import com.blankj.utilcode.util.FileUtils;
import app.ui.adapter.FileListAdapter;
import app.mvp.base.MvpPresenter;
import app.ui.binding.ActivityClearCacheBinding;
import app.ui.dialog.LoadingHelper;
import app.util.CacheDirHelper;

import java.io.File;
import java.util.List;
import com.lxj.xpopup.XPopup;

/**
 * 清理缓存文件页面
 */
public class ClearCacheFileActivity extends BaseActivity {
    public ActivityClearCacheBinding binding;
    public FileListAdapter adapter;

    @Override
    public View getContentView() {
        binding = ActivityClearCacheBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void initData() {
        // Listing runs synchronously between show and dismiss, so the loading dialog is only up
        // while this method runs.
        LoadingHelper.getInstance().show(this);

        adapter.clearItems();

        List<File> files = FileUtils.listFilesInDir(CacheDirHelper.getCacheDir(ClearCacheFileActivity.this));

        // A null or empty result leaves the adapter empty, so the list view shows the empty layout
        // with its custom text.
        if (files != null && files.size() > 0) {
            adapter.appendItems(files);
        }

        //关闭loading加载框
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        setStatusBarColor(2131099697);

        binding.titleBar.tvTitle.setText("清理缓存文件");

        binding.emptyLayout.tvEmpty.setText("很干净，不需要清理哦！");

        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());

        //创建并设置Adapter
        adapter = new FileListAdapter(this);
        binding.lvFile.setAdapter(adapter);

        //设置空页面自定义布局
        binding.lvFile.setEmptyView(binding.emptyLayout.getRoot());

        binding.tvClearAll.setOnClickListener(v -> new XPopup.Builder(this)
                .asConfirm("全部清理", "是否清理全部缓存文件?", () -> {
                    LoadingHelper.getInstance().show(ClearCacheFileActivity.this);
                    // The result of the deletion is ignored and the adapter is cleared afterwards
                    // either way, which brings the empty layout back into view.
                    FileUtils.deleteAllInDir(CacheDirHelper.getCacheDir(ClearCacheFileActivity.this));
                    //关闭loading加载框
                    LoadingHelper.getInstance().dismiss();
                    adapter.clearItems();
                })
                .show());
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
