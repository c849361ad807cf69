package com.mitedor.tifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.main.core.util.update.ApkDownloader;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends ApiTestBase {

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK\u0003\u0004 tifen 2".getBytes(StandardCharsets.ISO_8859_1);
        JsonObject release = api.state.getAsJsonObject("update");
        release.addProperty("version", "2");
        release.addProperty("upgrade_text", "新增护眼模式");
        release.addProperty("filepath", "/download/tifen-2.apk");
        api.files.put("/download/tifen-2.apk", apk);
        signIn("student1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tv_confirm) != null);
        assertEquals("新增护眼模式", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        click(main.findViewById(R.id.tv_confirm));
        // the test device is on mobile data: the download waits for a confirmation
        clickText(main.getWindow().getDecorView(), "确定");

        // the installer may not be used yet: its permission screen opens (request 1010)
        waitFor(() -> ApkDownloader.instance.getApkFile() != null);
        assertArrayEquals(apk, Files.readAllBytes(ApkDownloader.instance.getApkFile().toPath()));
        Intent asked;
        do {
            asked = shadowOf(main).getNextStartedActivity();
        } while (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(asked.getAction()));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mitedor.tifen.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void manualCheckSaysUpToDateWhenNothingNewer() throws Exception {
        signIn("student1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0.0", setting.binding.textVersion.getText().toString());
        click(setting.binding.layoutUpdate);
        waitForToast("当前已是最新版本！");
        assertNull(setting.findViewById(R.id.tv_confirm));
    }
}
