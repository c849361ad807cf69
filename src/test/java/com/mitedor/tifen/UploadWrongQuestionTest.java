/*
 * Tests UpLoadErrorActivity end to end and the small chooser popup for a photo source. The main
 * test fills the form in the order the screen needs, because knowledge points cannot be added
 * until a chapter is set. It then reads the new entry from results.wrongbook in api.state and
 * compares the uploaded bytes kept in api.files. The refusal test checks that an incomplete form
 * sends nothing and leaves the screen open.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.activity.SelectKnowledgePointsActivity;
import com.mitedor.tifen.activity.UpLoadErrorActivity;
import com.mitedor.tifen.popup.PopupPhotoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Upload a wrong question: photo, text, term/edition/chapter/level, knowledge points, error type. */
@RunWith(RobolectricTestRunner.class)
public class UploadWrongQuestionTest extends ApiTestBase {

    private UpLoadErrorActivity open() {
        // launch starts the screen through the application for subject "2". open builds it from
        // that intent.
        UpLoadErrorActivity.launch("2");
        return Robolectric.buildActivity(UpLoadErrorActivity.class, nextStarted()).setup().get();
    }

    /** Taps the row at position of a recycler view once it is laid out. */
    private static void tapRow(RecyclerView list, int position) throws Exception {
        // The holder exists only after the list lays out, so the test polls until it appears
        // instead of scrolling.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void uploadAWrongQuestionWithItsChapterKnowledgeAndErrorType() throws Exception {
        signIn("student1");
        UpLoadErrorActivity screen = open();

        // a photo of the stem, handed back by the picture selector
        click(screen.binding.upLoadUpStem);
        // This consumes the picture selector's start intent without building the selector. The
        // result is then delivered by calling the static PictureSelectionConfig.listener directly.
        nextStarted();
        File photo = File.createTempFile("stem", ".jpg");
        // The five bytes are not an image; they only mark the file, so the upload can be compared
        // byte for byte later.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertEquals(1, screen.stemAdapter.getItemCount());
        screen.binding.stemDescription.setText("计算 (-3)+5 的值");

        // term, edition, chapter and level
        click(screen.binding.upLoadGradeLevel);
        // bottomPopup and its list are created after the tap, so both are null-checked inside the
        // wait.
        waitFor(() -> screen.bottomPopup != null && screen.bottomPopup.semesterListView != null
                && screen.bottomPopup.semesterListView.getCount() == 2);
        screen.bottomPopup.semesterListView.performItemClick(null, 0, 0);
        // Each choice loads the next level: two terms give one edition, and that edition gives two
        // chapters.
        waitFor(() -> screen.bottomPopup.editionListView.getCount() == 1);
        screen.bottomPopup.editionListView.performItemClick(null, 0, 0);
        waitFor(() -> screen.bottomPopup.chapterAdapter.getItemCount() == 2);
        tapRow(screen.bottomPopup.chapterRecyclerView, 0);
        waitFor(() -> screen.bottomPopup.levelList != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Sections are listed inside the chapter row itself (R.id.unit_list), so they are reached
        // through row 0's holder once levelList has arrived.
        RecyclerView units = screen.bottomPopup.chapterRecyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.unit_list);
        tapRow(units, 0);
        assertEquals("七年级上册/人教版/第一章 有理数/1.1 正数和负数", screen.binding.levelPath.getText().toString());

        // knowledge points of the chapter
        click(screen.binding.addKnowledgePointLayout);
        SelectKnowledgePointsActivity points = openNext(SelectKnowledgePointsActivity.class);
        waitFor(() -> points.adapter.getItemCount() == 3);
        // Only row 1 is tapped before selectAll. The screen ends up with one point, which is
        // uploaded as k2.
        tapRow(points.binding.recyclerView, 1);
        click(points.binding.selectAll);
        assertTrue(points.isFinishing());
        // The two activities are built separately, so the test delivers the result itself with
        // request code 5. That code must be the one the screen handles for knowledge points, or
        // the list stays empty.
        screen.onActivityResult(5, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        assertEquals(1, screen.knowledgePoints.size());

        // error type
        click(screen.binding.errorType);
        waitFor(() -> screen.loadErrorPopup != null && screen.loadErrorPopup.listView.getCount() == 3);
        assertEquals("理科类", screen.loadErrorPopup.titleView.getText().toString());
        // Position 1 shows 计算错误 and is uploaded as wrong_type "2".
        screen.loadErrorPopup.listView.performItemClick(null, 1, 0);
        assertEquals("计算错误", screen.binding.errorTypeText.getText().toString());

        click(screen.binding.upload);
        waitForToast("上传成功");
        JsonArray book = api.state.getAsJsonObject("results").getAsJsonArray("wrongbook");
        JsonObject question = book.get(book.size() - 1).getAsJsonObject();
        // question_imgs is a URL starting with api.address(). Removing that prefix leaves the path
        // under which api.files keeps the uploaded bytes.
        String image = question.get("question_imgs").getAsString().replace(api.address(), "");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), api.files.get(image));
        assertEquals("计算 (-3)+5 的值", question.get("question_text").getAsString());
        assertEquals("k2", question.get("knowledge_id").getAsString());
        assertEquals("13", question.get("grade_id").getAsString());
        assertEquals("1", question.get("edition_id").getAsString());
        assertEquals("3011", question.get("chapter_id").getAsString());
        assertEquals("2", question.get("wrong_type").getAsString());
        // The screen finishes only after the upload succeeds, so the test waits for it.
        waitFor(screen::isFinishing);
    }

    @Test
    public void missingPhotoOrChapterIsRefusedBeforeSending() throws Exception {
        signIn("student1");
        UpLoadErrorActivity screen = open();
        click(screen.binding.upload);
        waitForToast("题干不能为空，请拍照试题");
        click(screen.binding.addKnowledgePointLayout);
        waitForToast("请选择学期章节再继续");
        // Neither refusal opens a screen or stores a file under /upload/, and the form stays open.
        assertEquals(null, nextStarted());
        assertTrue(api.files.keySet().stream().noneMatch(path -> path.startsWith("/upload/")));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void photoSourcePopupReportsCameraOrAlbum() throws Exception {
        // A plain Activity is enough as the host. Each show makes a fresh popup, and the callback
        // gets 1 for 拍照 and 2 for 从相册选择, in tap order.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> sources = new ArrayList<>();
        new PopupPhotoLayout(host, sources::add).show();
        clickText(host.getWindow().getDecorView(), "拍照");
        new PopupPhotoLayout(host, sources::add).show();
        clickText(host.getWindow().getDecorView(), "从相册选择");
        assertEquals(List.of(1, 2), sources);
    }
}
