/*
 * Tests how a home-screen subject row chooses what to open, and how SetEditionActivity saves a
 * textbook choice. Both tests use ApiTestBase helpers (signIn, click, nextStarted, waitFor,
 * waitForToast) and api.state, the JSON state the ApiServer keeps. The tests read and change that
 * state directly, both to set up cases and to check what the app saved. buyMath is static so other
 * tests can give student1 the math grant before the home screen loads.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.IncreaseActivity;
import com.mitedor.tifen.activity.SetEditionActivity;
import com.mitedor.tifen.popup.PermissionPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;
import app.course.home.HomeFragment;
import app.databinding.ItemSubjectBinding;

import java.util.Optional;
import java.util.stream.StreamSupport;

@RunWith(RobolectricTestRunner.class)
public class SubjectTextbookTest extends ApiTestBase {

    /** student1 buys 数学 for 初中 (the seeded 数学 trial has run out). */
    static void buyMath(ApiServer api) {
        JsonObject grant = new JsonObject();
        // Times are Unix seconds sent as strings. The expiry is 30 days (30 × 86400 = 2,592,000 s)
        // after now, so the grant is current whenever the test runs.
        long now = System.currentTimeMillis() / 1000;
        grant.addProperty("user_id", "1001");
        grant.addProperty("title", "初中 数学");
        grant.addProperty("type", "1");
        grant.addProperty("start_time", String.valueOf(now));
        grant.addProperty("expire_time", String.valueOf(now + 30 * 86400));
        // The test adds the grant before HomeTest.openHome, so the first subject load already sees
        // it.
        api.state.getAsJsonObject("me").getAsJsonArray("grants").add(grant);
    }

    /** The textbook student1 chose for 数学. */
    private Optional<JsonObject> chosen() {
        // Finds the textbook.chosen entry for user 1001 and subject "2", comparing both as
        // strings. It is empty when no choice exists, and the first match wins.
        return StreamSupport.stream(api.state.getAsJsonObject("textbook").getAsJsonArray("chosen").spliterator(), false)
                .map(JsonElement::getAsJsonObject)
                .filter(c -> c.get("user_id").getAsString().equals("1001") && c.get("subject_id").getAsString().equals("2"))
                .findFirst();
    }

    /**
     * extras are name/value pairs: each even index is an extra name, and the next index holds its
     * expected string value.
     */
    private static void assertOpened(Intent next, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
    }

    @Test
    public void subjectOpensItsTextbookOrEditionChoiceOrAsksForPermission() throws Exception {
        buyMath(api);
        HomeFragment home = HomeTest.openHome(this);
        // Row 0 is 数学, and its edition and term come from the textbook already chosen for it. Row
        // 1 has no chosen textbook, so it shows 还未开始学习.
        assertEquals(3, home.subjectAdapter.getItemCount());
        ItemSubjectBinding math = ItemSubjectBinding.bind(HomeTest.row(home.binding.subjectRecycler, 0));
        assertEquals("数学", math.name.getText().toString());
        assertEquals("人教版", math.bookName.getText().toString());
        assertEquals("七年级上册", math.gradeName.getText().toString());
        ItemSubjectBinding chinese = ItemSubjectBinding.bind(HomeTest.row(home.binding.subjectRecycler, 1));
        assertEquals("还未开始学习", chinese.gradeName.getText().toString());

        // no permission for 语文: the permission notice, nothing opened
        click(chinese.getRoot());
        assertNotNull(HomeTest.popup(home.getActivity(), PermissionPopup.class));
        // A null here means tapping the unpermitted row started no activity.
        assertNull(nextStarted());

        click(math.getRoot());
        // With a chosen textbook, the row opens IncreaseActivity with that textbook's subject,
        // grade and edition ids.
        assertOpened(nextStarted(), IncreaseActivity.class, "subject_id", "2", "grade_id", "13", "edition_id", "1");

        // with no textbook chosen, the term and edition are asked for first
        chosen().ifPresent(c -> api.state.getAsJsonObject("textbook").getAsJsonArray("chosen").remove(c));
        home.binding.refreshLayout.autoRefresh();
        // The refresh rebinds the list. The test waits until row 0's grade_id reads "0", which is
        // what the row holds once the server has no choice for it.
        waitFor(() -> home.subjectAdapter.items.get(0).getGrade_id().equals("0"));
        click(HomeTest.row(home.binding.subjectRecycler, 0));
        assertOpened(nextStarted(), SetEditionActivity.class, "subject_id", "2");
    }

    @Test
    public void choosingTermAndEditionSavesTheTextbookAndOpensIt() throws Exception {
        signIn("student1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetEditionActivity.class).putExtra("subject_id", "2");
        SetEditionActivity screen = Robolectric.buildActivity(SetEditionActivity.class, start).setup().get();
        // nothing is asked for or sent before a term is chosen
        click(screen.binding.saveButton);
        // Both refusals come before any term is picked. The edition picker cannot be used until a
        // term is set.
        waitForToast("您还没有选择学期或版本！");
        click(screen.binding.editionPicker);
        waitForToast("请先选择学期");

        click(screen.binding.termPicker);
        // The term list exists only after the tap, so the test polls until 七年级上册 is shown anywhere
        // in the content view, then picks the other term.
        waitFor(() -> shown(screen.findViewById(android.R.id.content), "七年级上册") != null);
        clickText(screen.findViewById(android.R.id.content), "七年级下册");
        assertEquals("七年级下册", screen.binding.termText.getText().toString());
        click(screen.binding.editionPicker);
        waitFor(() -> shown(screen.findViewById(android.R.id.content), "人教版") != null);
        clickText(screen.findViewById(android.R.id.content), "北师大版");
        assertEquals("北师大版", screen.binding.editionText.getText().toString());

        click(screen.binding.saveButton);
        Intent next = awaitNextStarted();
        // Grade "14" and edition "2" are the ids this case expects for 七年级下册 and 北师大版. The saved
        // choice, book 303, is read back from the server state.
        assertOpened(next, IncreaseActivity.class, "subject_id", "2", "grade_id", "14", "edition_id", "2");
        assertTrue(screen.isFinishing());
        assertEquals("303", chosen().get().get("book_id").getAsString());
    }
}
