/*
 * Tests that an app link handled by the web page opens the native error book for subject 2. It
 * checks the book's counts and that its upload and weak-point buttons pass the same subject id on.
 * The web page is only used to deliver the link to its presenter's navigateTo.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mitedor.tifen.activity.ErrorBookActivity;
import com.mitedor.tifen.activity.UpLoadErrorActivity;
import com.mitedor.tifen.activity.WeakKnowledgeActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A subject's error book, opened by a page link, leads to uploading and to weak points. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookTest extends ApiTestBase {

    @Test
    public void aPageLinkOpensTheSubjectsErrorBookWithItsUploadAndWeakPoints() throws Exception {
        signIn("student1");
        X5WebViewActivity.open("file:///android_asset/www/index.html#/ceping");
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, nextStarted()).setup().get();
        // The app-scheme link carries subject_id 2, and navigateTo turns it into a native screen
        // start instead of loading a page.
        page.presenter.navigateTo("eduapp://app.example/wrongnote/subject?subject_id=2");
        ErrorBookActivity book = openNext(ErrorBookActivity.class);
        // The total reaching 4 is the sign that the book's data has loaded before the other counts
        // are read.
        waitFor(() -> book.binding.totalNum.getText().toString().equals("4"));
        assertEquals("数学错题本", book.binding.titleBar.tvTitle.getText().toString());
        assertEquals("2", book.binding.weekNum.getText().toString());
        assertEquals("2", book.binding.weakNum.getText().toString());
        assertEquals("1", book.binding.passNum.getText().toString());

        // Both buttons forward subject_id 2, so the next screens work on the same subject.
        click(book.binding.uploadError);
        Intent upload = nextStarted();
        assertEquals(UpLoadErrorActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("2", upload.getStringExtra("subject_id"));
        click(book.binding.reinforceWeak);
        Intent weak = nextStarted();
        assertEquals(WeakKnowledgeActivity.class.getName(), weak.getComponent().getClassName());
        assertEquals("2", weak.getStringExtra("subject_id"));
    }
}
