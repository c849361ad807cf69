/*
 * Tests the class settings screen, which is reached from a class chat, and checks its results
 * against the backend state kept in api.state. Each test signs in as student1 and opens the chat
 * for a seeded class, using values read from that class's JSON. It then follows the title bar's
 * right button to the settings screen. seededClass reads the stored record, so a test can tell
 * whether a change reached the backend and not only the label. The tests cover renaming, refused
 * renames, the member list and the class code screen.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitedor.tifen.activity.AllStudentActivity;
import com.mitedor.tifen.activity.ClassCodeActivity;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.PersonalDataActivity;
import com.mitedor.tifen.activity.chat.ChatActivity;
import com.mitedor.tifen.popup.ClassNamePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassSetTest extends ApiTestBase {

    /**
     * Scans classroom.classes in the backend state and returns the matching JsonObject itself.
     * Reading it after an action therefore shows what was stored. It returns null when no class
     * has the id, and openClassSet would then fail at c.get.
     */
    private JsonObject seededClass(String id) {
        for (JsonElement e : api.state.getAsJsonObject("classroom").getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** From the class's chat, the settings link. */
    private ClassSetActivity openClassSet(String classId) throws Exception {
        signIn("student1");
        JsonObject c = seededClass(classId);
        // The chat gets the seeded name, qr_url and jpush_gid so that the settings screen it opens
        // refers to the same class.
        ChatActivity.start(c.get("name").getAsString(), classId, "2", c.get("qr_url").getAsString(), "",
                c.get("jpush_gid").getAsString(), null, "0");
        ChatActivity chat = open(ChatActivity.class);
        click(chat.binding.titleBar.tvRight);
        ClassSetActivity set = open(ClassSetActivity.class);
        // Waiting until the adapter holds one row per seeded member means the class details have
        // loaded before any test reads a label.
        waitFor(() -> set.adapter.getItemCount() == c.getAsJsonArray("members").size());
        return set;
    }

    /**
     * Opens the rename popup, types the name and confirms. It does not wait for the reply, so
     * callers wait for the toast themselves.
     */
    private static void rename(ClassSetActivity set, String name) {
        click(set.binding.itemClassName);
        ClassNamePopup popup = popup(set, ClassNamePopup.class);
        popup.nameInput.setText(name);
        popup.confirmView.performClick();
    }

    @Test
    public void renameTheClass() throws Exception {
        ClassSetActivity set = openClassSet("201");
        assertEquals("初二(3)班", set.binding.tvClassName.getText().toString());
        rename(set, "初二(3)班·向日葵");
        waitForToast("修改成功");
        assertEquals("初二(3)班·向日葵", set.binding.tvClassName.getText().toString());
        // The stored record is checked as well as the label, which proves the name was sent and
        // saved rather than only shown.
        assertEquals("初二(3)班·向日葵", seededClass("201").get("name").getAsString());
        // After a successful rename the popup is gone.
        assertNull(popup(set, ClassNamePopup.class));
    }

    @Test
    public void renameIsRefusedWithoutNameOrRight() throws Exception {
        ClassSetActivity set = openClassSet("202");
        // An empty name is stopped on the client: a toast asks for a name and the popup stays
        // open.
        rename(set, "");
        waitForToast("请输入昵称");
        assertNotNull(popup(set, ClassNamePopup.class)); // nothing sent, still asking
        // Cancelling closes this popup, so the next rename opens a fresh one.
        popup(set, ClassNamePopup.class).cancelView.performClick();
        rename(set, "几何小组");
        // For class 202 the backend refuses student1 for lack of management rights, so both the
        // label and the stored name keep the old value.
        waitForToast("没有管理权限");
        assertEquals("数学兴趣小组", set.binding.tvClassName.getText().toString());
        assertEquals("数学兴趣小组", seededClass("202").get("name").getAsString());
    }

    @Test
    public void allMembersAreListedByInitialAndOpenTheirProfile() throws Exception {
        ClassSetActivity set = openClassSet("201");
        click(set.binding.itemAllMember);
        AllStudentActivity all = open(AllStudentActivity.class);
        // Four rows are expected, and the title's count agrees with them.
        waitFor(() -> all.adapter.getItemCount() == 4);
        assertEquals("全部成员(4)", all.binding.titleBar.tvTitle.getText().toString());
        // 李明 L, 王芳 W, 王老师 W, 张伟 Z
        assertEquals("李明", all.adapter.items.get(0).getRealname());
        assertEquals("张伟", all.adapter.items.get(3).getRealname());
        // Scrolling first makes sure the last row is laid out, so clickText can find its text in
        // the window.
        all.binding.recyclerView.scrollToPosition(3);
        clickText(all.getWindow().getDecorView(), "张伟");
        assertEquals(PersonalDataActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void classQrCodeIsDrawnFromTheClassLink() throws Exception {
        ClassSetActivity set = openClassSet("201");
        click(set.binding.itemClassCode);
        ClassCodeActivity code = open(ClassCodeActivity.class);
        assertEquals("初二(3)班", code.binding.tvClassName.getText().toString());
        // The code image is a bitmap 400 pixels wide.
        assertTrue(((BitmapDrawable) code.binding.ivQrCode.getDrawable()).getBitmap().getWidth() == 400);

        // For class 202 the code screen shows a dialog, and its confirm button finishes the
        // activity.
        ClassSetActivity other = openClassSet("202");
        click(other.binding.itemClassCode);
        ClassCodeActivity none = open(ClassCodeActivity.class);
        clickText(none.getWindow().getDecorView(), "确定");
        assertTrue(none.isFinishing());
    }
}
