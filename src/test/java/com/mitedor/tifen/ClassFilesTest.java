/*
 * Tests the class album and class file screens reached from class settings. Pictures are listed
 * under day headers and open a detail screen that can save them to the gallery. A file is
 * downloaded and handed to an external viewer through the FileProvider. An empty list, or a reply
 * with no list at all, shows the empty view. openClassSet signs in and starts the settings screen,
 * using group id 30001 for class 201 and 30002 for any other class. Each test then clicks an item
 * and builds the next started screen with ClassListTest.open.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.mitedor.tifen.TBSFile.TBSFileViewActivity;
import com.mitedor.tifen.activity.ClassFileActivity;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.PictureActivity;
import com.mitedor.tifen.activity.PictureDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ClassFilesTest extends ApiTestBase {

    private ClassSetActivity openClassSet(String classId) throws Exception {
        signIn("student1");
        // Only class 201 maps to group 30001; any other id, such as 202, maps to 30002.
        ClassSetActivity.startClassSet("初二(3)班", classId, "2", "", "", classId.equals("201") ? "30001" : "30002");
        return open(ClassSetActivity.class);
    }

    @Test
    public void picturesAreGroupedByDayAndOpenWithTheirUploader() throws Exception {
        click(openClassSet("201").binding.itemPicture);
        PictureActivity pictures = open(PictureActivity.class);
        View screen = pictures.getWindow().getDecorView();
        waitFor(() -> shown(screen, "2024/05/10") != null);
        assertNotNull(shown(screen, "2024/05/08"));
        assertNotNull(shown(screen, "黑板报.png"));

        clickText(screen, "运动会合影.jpg");
        Intent next = awaitNextStarted();
        assertEquals(PictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", next.getStringExtra("name"));
        assertEquals("2024-05-10 16:20:00", next.getStringExtra("time"));
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, next).setup().get();
        assertNotNull(shown(detail.getWindow().getDecorView(), "王老师"));

        // the album's first picture is written here
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Robolectric's content resolver gives an output stream only for URIs registered in
        // advance. Registering this one lets the test capture and measure the saved bytes.
        shadowOf(detail.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        click(detail.findViewById(R.id.btn_save));
        waitForToast("图片已保存到相册");
        // The first insert the resolver recorded is the saved picture's gallery row.
        ContentValues saved = shadowOf(detail.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(album.size() > 0);
    }

    @Test
    public void aFileIsDownloadedAndOpenedInTheReader() throws Exception {
        click(openClassSet("201").binding.itemClassFile);
        ClassFileActivity files = open(ClassFileActivity.class);
        View screen = files.getWindow().getDecorView();
        waitFor(() -> shown(screen, "期中复习提纲.docx") != null);
        assertEquals(1, files.adapter.getItemCount());

        clickText(screen, "期中复习提纲.docx");
        Intent next = awaitNextStarted();
        assertEquals(TBSFileViewActivity.class.getName(), next.getComponent().getClassName());
        TBSFileViewActivity reader = Robolectric.buildActivity(TBSFileViewActivity.class, next).setup().get();
        assertEquals("期中复习提纲.docx", reader.binding.titleBar.tvTitle.getText().toString());
        // Setting up the reader starts the view intent at once. That intent is the next activity
        // the application recorded.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // handed on through the app's FileProvider, readable by the viewer
        File file = new File(next.getStringExtra("path"));
        assertEquals(FileProvider.getUriForFile(reader, "com.mitedor.tifen.fileprovider", file), view.getData());
        // Masking with the flag checks that read permission is granted, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The downloaded copy at the intent's path must hold the file's text exactly, decoded as
        // UTF-8.
        assertEquals("期中复习提纲：一元一次方程、三角形全等", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(View.GONE, reader.binding.tbsHint.getVisibility());
    }

    @Test
    public void aClassWithoutFilesShowsTheEmptyState() throws Exception {
        click(openClassSet("202").binding.itemClassFile);
        ClassFileActivity files = open(ClassFileActivity.class);
        // Class 202 has no files in the API state, so the list loads empty and the empty view
        // appears.
        waitFor(() -> files.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, files.adapter.getItemCount());
    }

    @Test
    public void aReplyWithoutAListShowsTheEmptyState() throws Exception {
        ClassSetActivity set = openClassSet("201");
        // The route is replaced after settings opened but before either list is requested, so both
        // requests get a success reply whose data is null.
        api.route("/classroom/file", r -> ApiServer.ok(null));
        click(set.binding.itemClassFile);
        ClassFileActivity files = open(ClassFileActivity.class);
        waitFor(() -> files.emptyView.getVisibility() == View.VISIBLE);
        // The settings screen is clicked again; it stays usable while the file screen is built
        // over it.
        click(set.binding.itemPicture);
        View pictures = open(PictureActivity.class).findViewById(R.id.layout_empty);
        waitFor(() -> pictures.getVisibility() == View.VISIBLE);
    }
}
