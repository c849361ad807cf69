/*
 * Drives class member management as student1, a class manager. The covered actions are making a
 * member manager, muting for a chosen time, lifting a mute, refusing bad mutes, refreshing role
 * icons on return and finding one member's messages. openMember is the shared path: sign in, start
 * ClassSetActivity for group 30001, wait for the four members, click a name and build
 * PersonalDataActivity from the started Intent. member and banned read the api object's classroom
 * JSON, so each action is checked against what was recorded there and not only on screen. The
 * @After hook empties Conversation.groups so messages received in one test never reach another.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.NoSpeakActivity;
import com.mitedor.tifen.activity.PersonalDataActivity;
import com.mitedor.tifen.activity.SearchRecordActivity;
import com.mitedor.tifen.popup.SpeakingPopup;

import app.ui.adapter3.MemberAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

@RunWith(RobolectricTestRunner.class)
public class MemberManageTest extends ApiTestBase {

    @After
    public void forgetConversations() {
        Conversation.groups.clear();
    }

    /** The class settings of 初二(3)班, where student1 is a class manager: tap a member. */
    private ActivityController<PersonalDataActivity> openMember(String name) throws Exception {
        signIn("student1");
        ClassSetActivity.startClassSet("初二(3)班", "201", "2", "", "", "30001");
        ClassSetActivity set = open(ClassSetActivity.class);
        // The class has four members; waiting for that count means the list has loaded before
        // clickText searches it for the name.
        waitFor(() -> set.adapter.getItemCount() == 4);
        clickText(set.getWindow().getDecorView(), name);
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class, nextStarted()).setup();
        // The member screen fills in its data asynchronously; matching the shown name to the
        // clicked one proves the right member's data arrived.
        waitFor(() -> controller.get().binding.name.getText().toString().equals(name));
        return controller;
    }

    /**
     * Looks only at the first class in classroom.classes and returns the live JsonObject, so
     * callers can read or change it; null when no member has that user_id.
     */
    private JsonObject member(String userId) {
        JsonArray classes = api.state.getAsJsonObject("classroom").getAsJsonArray("classes");
        for (JsonElement e : classes.get(0).getAsJsonObject().getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * True as soon as any entry in classroom.bans carries the user_id; an empty bans array gives
     * false.
     */
    private boolean banned(String userId) {
        for (JsonElement e : api.state.getAsJsonObject("classroom").getAsJsonArray("bans")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) return true;
        }
        return false;
    }

    @Test
    public void setManagerThenMuteForAChosenTime() throws Exception {
        ActivityController<PersonalDataActivity> controller = openMember("王芳");
        PersonalDataActivity person = controller.get();
        assertEquals("ID：5101", person.binding.memberId.getText().toString());
        waitFor(() -> person.binding.muteStatus.getText().toString().equals("未设置"));

        // The star sets the manager role: isFavorite turns true and member 1101, the id behind 王芳,
        // is stored with is_manager "1".
        click(person.binding.star);
        waitFor(() -> person.isFavorite);
        assertEquals("1", member("1101").get("is_manager").getAsString());

        click(person.binding.muteRow);
        NoSpeakActivity mute = open(NoSpeakActivity.class);
        clickText(mute.getWindow().getDecorView(), "10分钟");
        // The "10分钟" choice is kept in seconds: 10 × 60 = 600.
        assertEquals(600, mute.selectedDuration);
        click(mute.binding.submit);
        waitForToast("禁言成功");
        assertTrue(banned("1101"));
        waitFor(mute::isFinishing);

        // Pausing, stopping, restarting and resuming makes PersonalDataActivity refresh its mute
        // status the way it does when the user comes back from NoSpeakActivity.
        controller.pause().stop().restart().resume();
        waitFor(() -> person.binding.muteStatus.getText().toString().equals("禁言中"));
    }

    @Test
    public void liftAMute() throws Exception {
        PersonalDataActivity person = openMember("张伟").get();
        waitFor(() -> person.binding.muteStatus.getText().toString().equals("禁言中"));
        click(person.binding.muteRow);
        // For a member already muted the row opens a SpeakingPopup instead of NoSpeakActivity, and
        // its confirm button lifts the ban on 1102.
        popup(person, SpeakingPopup.class).confirmButton.performClick();
        waitForToast("解除成功");
        assertEquals("未设置", person.binding.muteStatus.getText().toString());
        assertFalse(banned("1102"));
    }

    @Test
    public void muteNeedsADurationAndATeacherCannotBeMuted() throws Exception {
        PersonalDataActivity person = openMember("王老师").get();
        waitFor(() -> person.binding.muteStatus.getText().toString().equals("未设置"));
        click(person.binding.muteRow);
        NoSpeakActivity mute = open(NoSpeakActivity.class);
        // Submitting with no duration chosen is refused first; the second refusal comes from the
        // teacher check, and the screen stays open with no ban recorded for 2001.
        click(mute.binding.submit);
        waitForToast("请选择禁言时长");
        clickText(mute.getWindow().getDecorView(), "5分钟");
        click(mute.binding.submit);
        waitForToast("不能禁言老师");
        assertFalse(banned("2001"));
        assertFalse(mute.isFinishing());
    }

    @Test
    public void aMemberNoLongerManagerLosesTheRoleIconOnReturn() throws Exception {
        signIn("student1");
        ClassSetActivity.startClassSet("初二(3)班", "201", "2", "", "", "30001");
        ActivityController<ClassSetActivity> controller = Robolectric.buildActivity(ClassSetActivity.class, nextStarted()).setup();
        ClassSetActivity set = controller.get();
        waitFor(() -> set.adapter.getItemCount() == 4 && roleIcon(set, 1) != null);
        assertNotNull(roleIcon(set, 1).getDrawable()); // 李明, a manager

        // Editing the JSON directly models another manager removing the role while this screen is
        // in the background; only the restart cycle below makes the list reload.
        member("1001").addProperty("is_manager", "0");
        controller.pause().stop().restart().start().resume();
        // The row may be rebound after the reload, so the icon is looked up again on each poll
        // instead of being kept from before.
        waitFor(() -> roleIcon(set, 1) != null && roleIcon(set, 1).getDrawable() == null);
        assertNotNull(roleIcon(set, 0).getDrawable()); // 王老师 still a teacher
    }

    private static ImageView roleIcon(ClassSetActivity set, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet; passing
        // that null on lets waitFor keep polling.
        MemberAdapter.MemberViewHolder h = (MemberAdapter.MemberViewHolder) set.binding.rvMember.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.binding.roleIcon;
    }

    @Test
    public void findAMembersMessages() throws Exception {
        // Three text messages go into conversation 30001, two from 1101 and one from 1001, so the
        // search for 王芳 (1101) must list exactly her two.
        for (String[] m : new String[][]{{"1101", "我带了三角板"}, {"1001", "谁带了三角板？"}, {"1101", "放学一起去图书馆"}}) {
            TextContent text = new TextContent(m[1]);
            text.setStringExtra("user_id", m[0]);
            JMessageClient.receiveMessage(30001, new Message(ContentType.text, text));
        }
        PersonalDataActivity person = openMember("王芳").get();
        click(person.binding.searchRecordRow);
        SearchRecordActivity record = open(SearchRecordActivity.class);
        assertEquals(2, record.adapter.getItemCount());
        View screen = record.getWindow().getDecorView();
        // The adapter count is set before rows are drawn; waiting for the text to be shown
        // confirms the list actually rendered.
        waitFor(() -> shown(screen, "放学一起去图书馆") != null);
        assertEquals(View.GONE, record.emptyView.getVisibility());
    }
}
