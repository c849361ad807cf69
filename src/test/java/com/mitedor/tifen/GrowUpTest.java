/*
 * Tests the growth tab of the main screen: the record grid, the bean ranking, the unmastered
 * knowledge points of the chosen subject, and the links to videos and diagnose tests. openGrowUp
 * selects tab 2 and waits until the knowledge list and all nine grid cells are filled, because
 * they load separately. practise builds a knowledge row, taps its video button and one choice in
 * the popup, and returns the intent that was started. The last test opens the tab without a
 * session and checks that refused replies leave it empty.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mitedor.tifen.activity.KnowledgeVideoPlayActivity;
import com.mitedor.tifen.activity.MoreKnowledgeActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.activity.learning.LearningDetailedActivity;
import com.mitedor.tifen.activity.learning.SigninActivity;
import com.mitedor.tifen.popup.ChoosePointVideoPopup;
import com.mitedor.tifen.popup.GrowUpSubjectPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.course.home.GrowUpFragment;
import app.ui.binding.GrowUpKnowledgeItemBinding;

@RunWith(RobolectricTestRunner.class)
public class GrowUpTest extends ApiTestBase {

    /**
     * All three loads must finish before a test reads: the knowledge adapter must exist and have
     * rows, and the grid must have 9 cells.
     */
    private GrowUpFragment openGrowUp() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.binding.tabLayout.getChildAt(2));
        GrowUpFragment growUp = (GrowUpFragment) main.fragments.get(2);
        waitFor(() -> growUp.knowledgeAdapter != null && growUp.knowledgeAdapter.getCount() > 0
                && growUp.sudokuAdapter.getItemCount() == 9);
        return growUp;
    }

    /** Taps the video button of a row of an unmastered-knowledge list and the choice in the popup. */
    private static Intent practise(Activity activity, View row, int choice) {
        // The row comes from the adapter's getView, so its binding is bound here to reach the
        // video button.
        click(GrowUpKnowledgeItemBinding.bind(row).btnVideo);
        ChoosePointVideoPopup p = popup(activity, ChoosePointVideoPopup.class);
        click(p.findViewById(choice));
        return nextStarted();
    }

    @Test
    public void dashboardShowsRecordRankingAndKnowledgeOfTheChosenSubject() throws Exception {
        signIn("student1");
        GrowUpFragment growUp = openGrowUp();
        assertEquals("数学", growUp.binding.subjectName.getText().toString());
        assertEquals("300", growUp.binding.titleView.getText().toString()); // the user's beans
        assertEquals("72", growUp.sudokuAdapter.items.get(3).getNum()); // questions done, all days
        assertEquals(10, growUp.knowledgeAdapter.getCount());
        assertEquals("有理数的加减法", growUp.knowledgeAdapter.items.get(0).getKnowledge_name());
        // school TOP: 王芳 520, 张伟 410, me 300 in the header, then the rest in the list
        assertEquals("王芳", growUp.headerBinding.firstName.getText().toString());
        assertEquals("李明", growUp.headerBinding.thirdName.getText().toString());
        // The two users below the top three stay in the list.
        assertEquals(2, growUp.creditsRankAdapter.getCount());
        // The signed-in user's own rank is 3.
        assertEquals("3", growUp.binding.myRank.getText().toString());

        click(growUp.binding.subjectName);
        waitFor(() -> popup(growUp.getActivity(), GrowUpSubjectPopup.class) != null);
        ListView subjects = popup(growUp.getActivity(), GrowUpSubjectPopup.class).listView;
        // Position 2 of the subject popup is the third subject. Choosing it reloads the knowledge
        // list, which then has 2 rows.
        subjects.performItemClick(null, 2, 2);
        waitFor(() -> growUp.knowledgeAdapter.getCount() == 2);
        assertEquals("英语", growUp.binding.subjectName.getText().toString());
        assertEquals("一般现在时", growUp.knowledgeAdapter.items.get(0).getKnowledge_name());

        click(growUp.binding.learningDetail);
        assertEquals(LearningDetailedActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(growUp.binding.signIn);
        assertEquals(SigninActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unmasteredPointOpensItsVideoOrDiagnoseTest() throws Exception {
        signIn("student1");
        GrowUpFragment growUp = openGrowUp();
        // Row 0 is built directly by the adapter with the list as parent, and it stands for
        // knowledge id 201 of subject 2.
        Intent video = practise(growUp.getActivity(),
                growUp.knowledgeAdapter.getView(0, null, growUp.binding.knowledgeRecycler), R.id.video_layout);
        assertEquals(KnowledgeVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("id"));
        assertEquals("2", video.getStringExtra("subject_id"));

        click(growUp.binding.knowledgeMore);
        MoreKnowledgeActivity more = Robolectric.buildActivity(MoreKnowledgeActivity.class, nextStarted()).setup().get();
        waitFor(() -> more.adapter.getCount() == 10);
        more.binding.refreshLayout.autoLoadMore(); // page 2
        // The second page adds one point to the first ten, making 11.
        waitFor(() -> more.adapter.getCount() == 11);
        assertEquals("余角和补角", more.adapter.items.get(10).getKnowledge_name());
        // Row 2 is knowledge 203. With the diagnose choice, the link carries empty chapter and
        // book ids.
        Intent diagnose = practise(more, more.adapter.getView(2, null, more.binding.list), R.id.diagnose_layout);
        assertEquals(X5WebViewActivity.class.getName(), diagnose.getComponent().getClassName());
        assertEquals("file:///android_asset/www/index.html#/exam/diagnose?knowledge_id=203&chapter_id=&subject_id=2&book_id=",
                diagnose.getStringExtra("url"));
    }

    @Test
    public void withoutSessionTheRecordIsRefused() throws Exception {
        // No sign-in is done here, so every request of the tab is refused.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.binding.tabLayout.getChildAt(2));
        GrowUpFragment growUp = (GrowUpFragment) main.fragments.get(2);
        // A non-null binding means the fragment's view exists before the toast is awaited.
        waitFor(() -> growUp.binding != null);
        waitForToast("请先登录");
        // the home tab's requests are refused too: give this tab's own requests time to be answered
        Thread.sleep(300);
        // Idling runs the callbacks posted by the answered requests. Afterwards the subject label
        // must still be empty and the grid must have no cells.
        ShadowLooper.idleMainLooper();
        assertEquals("", growUp.binding.subjectName.getText().toString());
        assertEquals(0, growUp.sudokuAdapter.getItemCount());
    }
}
