package com.mitedor.tifen.TBSFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import app.mvp.base.MvpPresenter;

/**
 * Shows a downloaded document with the TBS file reader. When the reader cannot open the file type
 * a hint says so.
 */
public class TBSFileViewActivity extends BaseActivity {

    public String path;
    public TbsReaderView readerView;

    public static void viewFile(Context context, String path) {
        Intent intent = new Intent(context, TBSFileViewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        return getLayoutInflater().inflate(R.layout.activity_tbs_file_view, null);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(2131099697);
        path = getIntent().getStringExtra("path");
        File file = new File(path);
        ((TextView) findViewById(R.id.page_title)).setText(file.getName());
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        readerView = new TbsReaderView(this, (actionType, args, result) -> {
        });
        ((FrameLayout) findViewById(R.id.tbs_container)).addView(readerView);
    }

    @Override
    public void initData() {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        if (readerView.preOpen(ext, false)) {
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, path);
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
            readerView.openFile(bundle);
        } else {
            findViewById(R.id.tbs_hint).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        readerView.onStop();
        super.onDestroy();
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }
}
