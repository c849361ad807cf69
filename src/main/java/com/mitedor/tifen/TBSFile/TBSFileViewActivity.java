/*
 * Takes a file path from the "path" extra, uses the file name as its title and hands the file to
 * another app through an ACTION_VIEW intent, once in initData and again on each click of the open
 * button. The MIME type is looked up from the extension, and the content URI comes from
 * FileProvider with the package name plus ".fileprovider" as authority. There is no presenter.
 */
package com.mitedor.tifen.TBSFile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.mitedor.tifen.base.BaseActivity;

import java.io.File;

import app.mvp.base.MvpPresenter;
import app.ui.binding.ActivityTbsFileViewBinding;

/**
 * Opens a downloaded document in an app that views its type, handed on through the app's
 * FileProvider; the button opens it again. When no app can open the file a hint says so.
 */
public class TBSFileViewActivity extends BaseActivity {

    public ActivityTbsFileViewBinding binding;
    public String path;

    public static void viewFile(Context context, String path) {
        Intent intent = new Intent(context, TBSFileViewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        binding = ActivityTbsFileViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        path = getIntent().getStringExtra("path");
        binding.titleBar.tvTitle.setText(new File(path).getName());
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        addDebouncingViews(binding.tbsOpen);
    }

    @Override
    public void initData() {
        openFile();
    }

    @Override
    public void onClickView(View v) {
        openFile();
    }

    public void openFile() {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            binding.tbsHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
