/*
 * Drives the H5 screen's JavaScript bridge under Robolectric: each test opens X5WebViewActivity
 * through open(), calls the presenter's methods the way page script would, and reads the result
 * back from the last JavaScript the WebView was asked to evaluate. Callbacks arrive as
 * javascript:name(json), so lastJs and callbackArg are the only way results are observed. The page
 * field is set by open and must be set before either helper is used. The tests cover title and
 * storage, the API proxy, image and voice uploads, the exit confirmation and in-app link
 * navigation.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.activity.ChapterCResultActivity;
import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.popup.PermissionPopup;
import com.mitedor.tifen.popup.SpeakAudioPopup;
import com.mitedor.tifen.popup.X5ExitConfirmPopup;
import com.mitedor.tifen.presenter.X5WebPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest extends ApiTestBase {

    /**
     * Set by open(); lastJs, callbackArg and the tests reach the screen's binding and window
     * through it, so every test calls open first.
     */
    private X5WebViewActivity page;

    /** Opens an H5 page as the app's screens do; the bridge the page's JS would call. */
    private X5WebPresenter open(String url) {
        // The static open only starts the screen; nextStarted then yields that intent, so
        // Robolectric can build and set up the activity with the url extra it carries.
        X5WebViewActivity.open(url);
        page = Robolectric.buildActivity(X5WebViewActivity.class, nextStarted()).setup().get();
        return page.presenter;
    }

    /** The JS the screen last ran in the page (callbacks are called as javascript:cb(json)). */
    private String lastJs() {
        return shadowOf((WebView) page.binding.webView.getView()).getLastEvaluatedJavascript();
    }

    private JsonObject callbackArg(String callback) {
        String js = lastJs();
        assertTrue(js, js.startsWith("javascript:" + callback + "("));
        // Checks the prefix, then cuts the JSON out from between the parentheses: the offset 12 is
        // the 11 characters of "javascript:" plus the opening parenthesis. For onCard (6
        // characters) the JSON starts at index 18, and the last character, the closing
        // parenthesis, is dropped.
        return JsonParser.parseString(js.substring(callback.length() + 12, js.length() - 1)).getAsJsonObject();
    }

    @Test
    public void pageTitleStorageAndApiProxy() throws Exception {
        signIn("student1");
        X5WebPresenter bridge = open("file:///android_asset/www/index.html#/exam/paper?test_id=T9&subject_id=2");
        WebView web = (WebView) page.binding.webView.getView();
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=T9&subject_id=2", shadowOf(web).getLastLoadedUrl());
        // The presenter itself is registered as the page's JavaScript interface under this name,
        // so calling it directly matches what page script does.
        assertEquals(bridge, shadowOf(web).getJavascriptInterface("TongyiEduBridge"));

        bridge.setTitle("章节测试");
        waitFor(() -> "章节测试".equals(page.binding.titleBar.tvTitle.getText().toString()));

        bridge.setStorage("answer_T9", "{\"1\":\"B\"}");
        bridge.getStorage("answer_T9", "onStorage");
        // The stored value only reaches the page as the callback's argument, so the test waits for
        // the evaluated JavaScript instead of reading it at once.
        waitFor(() -> "javascript:onStorage({\"1\":\"B\"})".equals(lastJs()));
        bridge.removeStorage("answer_T9");
        bridge.getStorage("answer_T9", "onStorage");
        // After removal the callback is still called, but with no argument at all rather than an
        // empty string or null.
        waitFor(() -> "javascript:onStorage()".equals(lastJs()));

        // loadData posts the page's fields to an API address and hands the reply to the callback
        bridge.loadData("https://api.learning.example/card/info", "{\"code\":\"TF8K2M6Q\"}", "onCard");
        waitFor(() -> lastJs().startsWith("javascript:onCard("));
        JsonObject reply = callbackArg("onCard");
        assertEquals("200", reply.get("status").getAsString());
        assertEquals("初中", reply.getAsJsonObject("data").getAsJsonObject("data").get("stage_name").getAsString());
        // An address outside the app's API still gets a callback, carrying status 500.
        bridge.loadData("https://elsewhere.example/x", "{}", "onFail");
        waitFor(() -> lastJs().startsWith("javascript:onFail("));
        assertEquals("500", callbackArg("onFail").get("status").getAsString());
    }

    @Test
    public void imageAndVoiceAnswersAreUploadedForThePage() throws Exception {
        signIn("student1");
        X5WebPresenter bridge = open("file:///android_asset/www/index.html#/exam/paper?test_id=T9&subject_id=2");
        bridge.getCropedImage("400", "400", "onImage");
        // Idling runs the posted work that opens the picker, so its static result listener is in
        // place before the test calls it.
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Delivers the user's choice by calling the picker's result listener directly with one
        // picked file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        waitFor(() -> lastJs() != null && lastJs().startsWith("javascript:onImage("));
        JsonObject image = callbackArg("onImage");
        // The picked photo is 800 by 600 and the request was 400 by 400, so it comes back 400 wide
        // and 300 high with its ratio kept: 600 × 400 / 800 = 300.
        assertEquals("400", image.get("width").getAsString());
        assertEquals("300", image.get("height").getAsString());
        // The callback's url, with the test API's address removed, must be a key under which the
        // upload was stored.
        assertTrue(api.files.containsKey(image.get("url").getAsString().replace(api.address(), "")));

        // a photo taken for the page: a scaled copy is uploaded, the photo itself stays as it was
        byte[] taken = Files.readAllBytes(photo.toPath());
        // Taken before the call, because the new callback reuses onImage and only a change in the
        // evaluated JavaScript marks its arrival.
        String before = lastJs();
        page.takeSuccess(new TResult(new TImage(photo.getPath(), "")));
        waitFor(() -> !before.equals(lastJs()));
        assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
        // The upload is found from the latest onImage url and must not equal the bytes of the
        // photo file.
        assertFalse(Arrays.equals(taken, api.files.get(callbackArg("onImage").get("url").getAsString().replace(api.address(), ""))));

        // Every media file reports a length of 3200 ms; the voice callback below turns that into
        // duration 3, the whole seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3200, 0));
        bridge.getAudioUrl("onAudio");
        shadowOf(Looper.getMainLooper()).idle();
        // getAudioUrl opens the recording popup on the main looper, and the popup is then found
        // among the window's views.
        SpeakAudioPopup speak = find(page.getWindow().getDecorView(), SpeakAudioPopup.class);
        long now = SystemClock.uptimeMillis();
        speak.touchArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Writes 8 bytes to the file the recorder uses after the press starts it, so the upload
        // can be checked by its length of 8.
        Files.write(new File(speak.recorder.filePath).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Thread.sleep(1100);
        // Both real time and the main looper's clock move 1.1 s on between press and release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Releasing ends the recording, which starts the upload and then the onAudio callback.
        speak.touchArea.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> lastJs().startsWith("javascript:onAudio("));
        JsonObject voice = callbackArg("onAudio");
        assertEquals("3", voice.get("duration").getAsString());
        assertEquals(8, api.files.get(voice.get("url").getAsString().replace(api.address(), "")).length);
    }

    @Test
    public void leavingAnExamAsksFirst() {
        X5WebPresenter bridge = open("file:///android_asset/www/index.html#/exam/paper?test_id=T9&subject_id=2");
        // Called by the page first, so that the back key shows the exit popup instead of leaving.
        bridge.goBackConfirm();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        X5ExitConfirmPopup confirm = find(page.getWindow().getDecorView(), X5ExitConfirmPopup.class);
        assertNotNull(confirm);
        // Cancel closes the popup and the page stays open; a second back press must show a new
        // popup.
        confirm.cancelView.performClick();
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        find(page.getWindow().getDecorView(), X5ExitConfirmPopup.class).confirmView.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLinksOpenTheirScreens() {
        signIn("student1");
        X5WebPresenter bridge = open("file:///android_asset/www/index.html#/ceping");
        // An in-app link: its path picks the screen, and its query parameters become intent extras
        // of the same names.
        bridge.navigateTo("eduapp://app.example/exam/chapter?test_id=T7&subject_id=2&chapter_id=3011");
        Intent result = nextStarted();
        assertEquals(ChapterCResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T7", result.getStringExtra("test_id"));
        assertEquals("3011", result.getStringExtra("chapter_id"));

        bridge.navigateTo("eduapp://app.example/webview#/mistake");
        // A webview link opens the H5 screen on the bundled page, keeping the link's fragment.
        assertEquals("file:///android_asset/www/index.html#/mistake", nextStarted().getStringExtra("url"));

        // the subject's service is not granted: the permission popup instead of the book
        bridge.navigateTo("eduapp://app.example/book/index?subject_id=4&auth=0");
        // The popup is shown through the main looper, so the looper must idle before the view
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(page.getWindow().getDecorView(), PermissionPopup.class));

        // An unknown path; the next intent taken must still be the course screen, so this link
        // must start nothing.
        bridge.navigateTo("eduapp://app.example/no/such/page");
        bridge.redirectTo("eduapp://app.example/course/info?id=301");
        Intent course = nextStarted();
        assertEquals(CourseIntroduceActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("301", course.getStringExtra("id"));
        // redirectTo, unlike navigateTo, also finishes the current page.
        assertTrue(page.isFinishing());
    }
}
