// Stand-in for lib_zxing's CaptureActivity (library not served; there is no camera here).
// It "scans" the text passed in the intent extra "result_string" and returns at once:
// result_type 1 with that text, or result_type 2 when there is nothing to scan.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("result_string");
        Intent data = new Intent();
        data.putExtra("result_type", TextUtils.isEmpty(text) ? 2 : 1);
        data.putExtra("result_string", TextUtils.isEmpty(text) ? "" : text);
        setResult(RESULT_OK, data);
        finish();
    }
}
