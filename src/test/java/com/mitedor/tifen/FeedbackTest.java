/*
 * Tests the feedback screen, which collects text, image and voice items in an adapter and sends
 * them in one submission. The image picker and the microphone are not driven. The test calls the
 * picture library's static result listener with a file it wrote, and holdToTalk produces the
 * recording. The submission is checked in the advice array of the backend state, and voice files
 * are checked among api.files.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.activity.FeedBackActivity;
import com.mitedor.tifen.popup.FeedBackBottomPopup;
import com.mitedor.tifen.popup.SpeakAudioPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ApiTestBase {

    private FeedBackActivity openFeedback() {
        // The feedback button on the Me tab starts the screen, and it is built from that intent.
        MeTab.open().binding.feedbackButton.performClick();
        return Robolectric.buildActivity(FeedBackActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void sendTextImageAndVoice() throws Exception {
        signIn("student1");
        FeedBackActivity screen = openFeedback();
        View root = screen.getWindow().getDecorView();
        // Picking the usage tab now sets the type that the stored advice shows later.
        click(screen.binding.tabUsage);

        click(screen.binding.addText);
        FeedBackBottomPopup text = find(root, FeedBackBottomPopup.class);
        text.contentEditText.setText("错题本打不开");
        click(text.submitView);
        // Submitting the text popup adds the item at once, with no wait needed.
        assertEquals(1, screen.feedbackAdapter.getItemCount());

        click(screen.binding.addImage);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        // The file only needs to exist at a path. It holds just the PNG signature bytes.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Calling the library's static listener directly acts as the picker returning one image.
        // The item is added asynchronously, hence the wait.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        waitFor(() -> screen.feedbackAdapter.getItemCount() == 2);

        // hold to talk; the test stands in for the microphone by writing the recording's file
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        click(screen.binding.addAudio);
        SpeakAudioPopup speak = find(root, SpeakAudioPopup.class);
        holdToTalk(speak);
        waitFor(() -> screen.feedbackAdapter.getItemCount() == 3);
        assertEquals(2, screen.feedbackAdapter.getItems().get(2).getDuration());

        click(screen.binding.submit);
        waitForToast("提交成功");
        // A successful submission empties the list.
        assertEquals(0, screen.feedbackAdapter.getItemCount());
        JsonObject advice = api.state.getAsJsonObject("me").getAsJsonArray("advice").get(0).getAsJsonObject();
        assertEquals("使用问题", advice.get("type").getAsString());
        JsonArray items = advice.getAsJsonArray("content");
        assertEquals("错题本打不开", items.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("image", items.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals("audio", items.get(2).getAsJsonObject().get("type").getAsString());
        String voice = items.get(2).getAsJsonObject().get("content").getAsString();
        // Removing the server address from the stored link gives the key under which the uploaded
        // voice file sits in api.files. That file is 8 bytes long.
        assertEquals(8, api.files.get(voice.replace(api.address(), "")).length);
    }

    @Test
    public void nothingIsSentWithoutTypeOrContent() throws Exception {
        signIn("student1");
        FeedBackActivity screen = openFeedback();
        click(screen.binding.submit);
        // With no items, the submission is refused and asks for content.
        waitForToast("请输入反馈内容");
        click(screen.binding.addText);
        FeedBackBottomPopup text = find(screen.getWindow().getDecorView(), FeedBackBottomPopup.class);
        text.contentEditText.setText("希望增加夜间模式");
        click(text.submitView);
        click(screen.binding.submit);
        // With content but no type, the submission is refused and nothing is stored.
        waitForToast("请选择反馈类型");
        assertTrue(api.state.getAsJsonObject("me").getAsJsonArray("advice").isEmpty());
        // chosen afterwards, the type goes with the one item, sent once
        click(screen.binding.tabAdvice);
        click(screen.binding.submit);
        waitForToast("提交成功");
        // Only the one text item is sent.
        assertEquals(1, api.state.getAsJsonObject("me").getAsJsonArray("advice").get(0).getAsJsonObject().getAsJsonArray("content").size());
    }
}
