/*
 * Tests editing the profile opened from the 我的 tab: avatar, nickname and gender, each checked in
 * the api's user record and in the "user" SPUtils store. The avatar step skips the picker UI and
 * passes a file written to the cache dir straight to PictureSelectionConfig.listener.onResult. The
 * nickname step passes the finished InputNameActivity's result back by hand with receiveResult,
 * because Robolectric does not deliver activity results on its own. Gender is chosen by the 女 row
 * of a bottom popup.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.activity.InputNameActivity;
import com.mitedor.tifen.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.course.home.MeFragment;
import cn.jpush.im.android.api.JMessageClient;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends ApiTestBase {

    /** Opens the profile from the 我的 tab's profile row, as the user does. */
    private UserInfoActivity openProfile() {
        MeFragment me = MeTab.open();
        me.binding.userInfoButton.performClick();
        Intent next = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
    }

    @Test
    public void changeAvatarNicknameAndGender() throws Exception {
        signIn("student1");
        UserInfoActivity screen = openProfile();

        // avatar: the picker hands back a photo, which is uploaded and set as the photo
        click(screen.binding.userInfoUpHeadPortrait);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        // Five bytes are written, and the uploaded file the api holds must have the same length,
        // which ties the upload to this file.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Hands the photo straight to the picker's result listener, as if the user had picked it.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        waitFor(() -> !SPUtils.getInstance("user").getString("user_photo").isEmpty());
        String url = SPUtils.getInstance("user").getString("user_photo");
        assertEquals(url, api.user("student1").get("photo").getAsString());
        // Uploads are keyed by path, so the api address is stripped from the stored photo URL
        // before the lookup.
        assertEquals(5, api.files.get(url.replace(api.address(), "")).length);
        // The same file also becomes the JMessageClient avatar.
        assertEquals(photo, JMessageClient.avatar);

        // nickname: typed on InputNameActivity, handed back with request code 4
        click(screen.binding.userInfoPersonalInformation);
        Intent ask = nextStarted();
        InputNameActivity input = Robolectric.buildActivity(InputNameActivity.class, ask).setup().get();
        input.binding.nameInput.setText("明明");
        input.binding.titleBar.rightText.performClick();
        assertTrue(input.isFinishing());
        // The request Intent, result code and result Intent of the finished input screen are fed
        // to UserInfoActivity, which then saves and shows the name.
        shadowOf(screen).receiveResult(ask, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        waitFor(() -> "明明".equals(screen.binding.userName.getText().toString()));
        assertEquals("明明", api.user("student1").get("nickname").getAsString());
        assertEquals("明明", SPUtils.getInstance("user").getString("user_name"));

        // gender: the bottom popup's 女 row
        click(screen.binding.userInfoGender);
        clickText(screen.getWindow().getDecorView(), "女");
        waitFor(() -> "女".equals(screen.binding.userSex.getText().toString()));
        // 女 is saved as "2" both in the api record and in the local store.
        assertEquals("2", api.user("student1").get("sex").getAsString());
        assertEquals("2", SPUtils.getInstance("user").getString("user_sex"));
    }

    @Test
    public void tooLongNicknameStaysOnTheInputScreen() throws Exception {
        InputNameActivity input = Robolectric.buildActivity(InputNameActivity.class).setup().get();
        // Seven characters are over the limit the toast names, so the screen stays open and sets
        // no result Intent.
        input.binding.nameInput.setText("一二三四五六七");
        input.binding.titleBar.rightText.performClick();
        waitForToast("亲，昵称要小于6个字符哟！");
        assertFalse(input.isFinishing());
        assertNull(shadowOf(input).getResultIntent());
    }
}
