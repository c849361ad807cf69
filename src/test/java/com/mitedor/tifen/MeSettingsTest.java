/*
 * Exercises three settings reached from the 我的 tab and the settings screen: the eye-care overlay,
 * the mobile-data prompt before a video, and clearing downloaded files. Each test first clears or
 * seeds what it reads, either the SPUtils stores "eye_mode" and "network" or the
 * StoragePaths.fileDir directory, so a value left by another test cannot decide the outcome.
 * Screens are built with Robolectric.buildActivity and driven by clicks. The Intent taken from
 * nextStarted builds the following screen. The assertions read both the views and the stored
 * preference, so they catch a fault in either the UI or the saved setting.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.CheckVideoActivity;
import com.mitedor.tifen.activity.ClearCacheFileActivity;
import com.mitedor.tifen.activity.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.course.home.MeFragment;
import app.storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest extends ApiTestBase {

    @Test
    public void eyeCareModeCoversEveryScreenUntilTurnedOff() {
        // Clearing the store first makes the first tap a turn-on; with a stored true left over,
        // the same click would turn the mode off and eyeView would stay null.
        SPUtils.getInstance("eye_mode").clear(true);
        MeFragment me = MeTab.open();
        me.binding.eyeButton.performClick();
        assertNotNull(((MainActivity) me.getActivity()).eyeView);
        assertTrue(SPUtils.getInstance("eye_mode").getBoolean("eye_mode"));
        // A SettingActivity built after the tap also has an eyeView, which shows that each new
        // screen applies the overlay, not only the one where the button was tapped.
        assertNotNull(Robolectric.buildActivity(SettingActivity.class).setup().get().eyeView);

        // after a restart the mode is still on, and one tap turns it off
        MeFragment again = MeTab.open();
        // A fresh MainActivity from MeTab.open acts as a restart, so its non-null eyeView can only
        // come from the stored true.
        MainActivity main = (MainActivity) again.getActivity();
        assertNotNull(main.eyeView);
        // The mode is turned off through eyeIcon rather than eyeButton, so both controls are
        // covered; the view is removed and the stored flag reads false.
        again.binding.eyeIcon.performClick();
        assertNull(main.eyeView);
        assertFalse(SPUtils.getInstance("eye_mode").getBoolean("eye_mode"));
    }

    /** The guide video on mobile data; the play button's tap. */
    private CheckVideoActivity tapPlayOnMobileData() {
        // The "url" extra is the video CheckVideoActivity is given; the helper returns the
        // activity after the play tap so callers can check whether the no-network layout appeared.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckVideoActivity.class)
                .putExtra("url", "https://video.learning.example/guide.mp4");
        CheckVideoActivity video = Robolectric.buildActivity(CheckVideoActivity.class, intent).setup().get();
        click(video.binding.includePlayer.includeAppbar.ivPlay);
        return video;
    }

    @Test
    public void videoOnMobileDataFollowsTheSettingSwitch() {
        // With the "network" store empty, getBoolean("network") reads false, so the play tap must
        // show layoutNoNetwork; tvContinue then starts the player anyway.
        SPUtils.getInstance("network").clear(true);
        CheckVideoActivity video = tapPlayOnMobileData();
        assertEquals(View.VISIBLE, video.layoutNoNetwork.getVisibility());
        click(video.binding.includePlayer.includeNoNetwork.tvContinue);
        assertTrue(video.player.isPlaying());
        // Cleared again so the switch starts from the unset state and one click stores true.
        SPUtils.getInstance("network").clear(true);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.binding.switchNetwork);
        assertTrue(SPUtils.getInstance("network").getBoolean("network"));
        // The second play tap uses a new CheckVideoActivity, which now sees the stored true and
        // does not show the prompt.
        assertTrue(tapPlayOnMobileData().layoutNoNetwork.getVisibility() != View.VISIBLE);
    }

    @Test
    public void clearCachedFiles() throws Exception {
        new File(StoragePaths.fileDir).mkdirs();
        // Two files, of 2048 and 512 bytes, give the cache list exactly two rows; the names only
        // need to be distinct.
        Files.write(new File(StoragePaths.fileDir, "作业要求.docx").toPath(), new byte[2048]);
        Files.write(new File(StoragePaths.fileDir, "板书.png").toPath(), new byte[512]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.binding.layoutClear);
        ClearCacheFileActivity screen = Robolectric.buildActivity(ClearCacheFileActivity.class, nextStarted()).setup().get();
        assertEquals(2, screen.adapter.getCount());

        click(screen.binding.tvClearAll);
        // tvClearAll only asks for confirmation; the files go after "确定" is clicked, and then the
        // directory, the adapter and the empty layout are all checked.
        clickText(screen.getWindow().getDecorView(), "确定");
        assertEquals(0, new File(StoragePaths.fileDir).list().length);
        assertEquals(0, screen.adapter.getCount());
        assertEquals(View.VISIBLE, screen.binding.emptyLayout.getRoot().getVisibility());
    }
}
