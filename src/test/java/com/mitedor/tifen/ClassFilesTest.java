package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.mitedor.tifen.TBSFile.TBSFileViewActivity;
import com.mitedor.tifen.activity.ClassFileActivity;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.PictureActivity;
import com.mitedor.tifen.activity.PictureDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ClassFilesTest extends ApiTestBase {

    private ClassSetActivity openClassSet(String classId) throws Exception {
        signIn("student1");
        ClassSetActivity.startClassSet("初二(3)班", classId, "2", "", "", classId.equals("201") ? "30001" : "30002");
        return open(ClassSetActivity.class);
    }

    private static Intent downloaded() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = nextStarted()) != null);
        return next[0];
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
        Intent next = downloaded();
        assertEquals(PictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王老师", next.getStringExtra("name"));
        assertEquals("2024-05-10 16:20:00", next.getStringExtra("time"));
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, next).setup().get();
        assertNotNull(shown(detail.getWindow().getDecorView(), "王老师"));
    }

    @Test
    public void aFileIsDownloadedAndOpenedInTheReader() throws Exception {
        click(openClassSet("201").binding.itemClassFile);
        ClassFileActivity files = open(ClassFileActivity.class);
        View screen = files.getWindow().getDecorView();
        waitFor(() -> shown(screen, "期中复习提纲.docx") != null);
        assertEquals(1, files.adapter.getItemCount());

        clickText(screen, "期中复习提纲.docx");
        Intent next = downloaded();
        assertEquals(TBSFileViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("期中复习提纲：一元一次方程、三角形全等",
                new String(Files.readAllBytes(Paths.get(next.getStringExtra("path"))), StandardCharsets.UTF_8));
    }

    @Test
    public void aClassWithoutFilesShowsTheEmptyState() throws Exception {
        click(openClassSet("202").binding.itemClassFile);
        ClassFileActivity files = open(ClassFileActivity.class);
        waitFor(() -> files.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, files.adapter.getItemCount());
    }
}
