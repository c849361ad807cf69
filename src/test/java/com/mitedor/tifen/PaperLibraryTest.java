/*
 * Covers the paper library reached from the home fragment's library button: keyword search, the
 * filter popup for grade and answered state, and opening a paper in the web page. openLibrary
 * signs in student1, follows the started Intent and waits until six papers are listed. Each later
 * step waits for the adapter count that the narrowed query should give. findPopup locates the
 * popup in the view tree, and names lists the adapter's paper names in order so whole lists can be
 * compared exactly.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.mitedor.tifen.activity.TakePartLibraryActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.LibraryBean;
import com.mitedor.tifen.popup.TakePartLibraryPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import app.course.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class PaperLibraryTest extends ApiTestBase {

    private TakePartLibraryActivity openLibrary() throws Exception {
        signIn("student1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets MainActivity attach its fragments, so fragments.get(0) has a binding whose
        // library button can be clicked.
        ShadowLooper.idleMainLooper();
        click(((HomeFragment) main.fragments.get(0)).binding.library);
        Intent next = nextStarted();
        assertEquals(TakePartLibraryActivity.class.getName(), next.getComponent().getClassName());
        TakePartLibraryActivity library = Robolectric.buildActivity(TakePartLibraryActivity.class, next).setup().get();
        waitFor(() -> library.adapter.getCount() == 6);
        return library;
    }

    @Test
    public void searchAndFilterNarrowThePapersAndOneOpensInTheWebPage() throws Exception {
        TakePartLibraryActivity library = openLibrary();
        library.binding.searchEdit.setText("数学");
        // The search runs through the editor action, as the keyboard's search key would send it;
        // "数学" narrows six papers to four.
        library.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> library.adapter.getCount() == 4);

        click(library.binding.titleBar.filterView);
        View screen = library.getWindow().getDecorView();
        waitFor(() -> shown(screen, "七年级") != null);
        TakePartLibraryPopup popup = findPopup(screen);
        // Position 0 of the grade grid is the grade the filter text later reports as 七年级.
        popup.gradeGrid.performItemClick(null, 0, 0);
        click(popup.unansweredView);
        click(popup.confirmView);
        // The search text "数学" still applies together with the grade and unanswered filters, which
        // leaves a single paper.
        waitFor(() -> names(library).equals(List.of("七年级数学上册期中试卷")));
        assertEquals("筛选：七年级/未答", library.binding.filterTextView.getText().toString());

        View row = library.adapter.getView(0, null, library.binding.recyclerView);
        click(row.findViewById(R.id.btn_open));
        Intent paper = nextStarted();
        assertEquals(X5WebViewActivity.class.getName(), paper.getComponent().getClassName());
        // The paper's test id and subject id travel as query parameters of the local page's hash
        // route.
        assertEquals("file:///android_asset/www/index.html#/exam/paper?test_id=P702&subject_id=2", paper.getStringExtra("url"));
    }

    @Test
    public void answeredFilterShowsOnlyPapersThisStudentDid() throws Exception {
        TakePartLibraryActivity library = openLibrary();
        click(library.binding.titleBar.filterView);
        View screen = library.getWindow().getDecorView();
        waitFor(() -> shown(screen, "已作答") != null);
        TakePartLibraryPopup popup = findPopup(screen);
        click(popup.answeredView);
        click(popup.confirmView);
        waitFor(() -> library.adapter.getCount() == 2);
        // The answered filter alone keeps two papers in this order, and the first row shows its
        // iv_done mark.
        assertEquals(List.of("七年级数学上册第一单元测试", "八年级英语下册第三单元测试"), names(library));
        View row = library.adapter.getView(0, null, library.binding.recyclerView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_done).getVisibility());

        library.binding.searchEdit.setText("物理");
        library.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "物理" on top of the answered filter leaves no papers, which must bring up the
        // empty layout.
        waitFor(() -> library.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, library.binding.emptyLayout.getRoot().getVisibility());
    }

    /**
     * Depth-first over the view tree, returning the first TakePartLibraryPopup found or null when
     * there is none.
     */
    private static TakePartLibraryPopup findPopup(View v) {
        if (v instanceof TakePartLibraryPopup) return (TakePartLibraryPopup) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TakePartLibraryPopup p = findPopup(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private static List<String> names(TakePartLibraryActivity library) {
        // Reads the adapter's current items, so the result follows the latest search and filter.
        return library.adapter.items.stream().map(LibraryBean.ListBean::getName).collect(Collectors.toList());
    }
}
