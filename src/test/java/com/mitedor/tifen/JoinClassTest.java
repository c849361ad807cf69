/*
 * Checks joining a class by its id. A new user scans the class code, sees the class details,
 * joins, and then finds the class in the class list with the join message as its latest. An
 * existing member and an unknown class id are refused with toasts, and the class is left
 * unchanged.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitedor.tifen.activity.AddClassActivity;
import com.mitedor.tifen.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.course.home.ClassListFragment;
import app.ui.adapter3.ClassAdapter;

/** Join a class from its QR code. */
@RunWith(RobolectricTestRunner.class)
public class JoinClassTest extends ApiTestBase {

    @Test
    public void scanningAClassCodeJoinsTheClassAndItsGroupChat() throws Exception {
        signIn("newbie");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Scanning goes through ScanTest's helper on the main screen; the join screen is then
        // built from the intent the scan started.
        ScanTest.scan(main, "eduapp://app.example/schoolclass/join?class_id=201");
        AddClassActivity join = openNext(AddClassActivity.class);
        waitFor(() -> join.binding.className.getText().toString().equals("初二(3)班"));
        assertEquals("王老师", join.binding.teacherName.getText().toString());
        assertEquals("4人", join.binding.memberNum.getText().toString());
        click(join.binding.joinClass);
        waitForToast("加入班级成功");
        assertTrue(join.isFinishing());

        ClassListFragment list = (ClassListFragment) Robolectric.buildActivity(NewsActivity.class).setup().get().fragments.get(0);
        waitFor(() -> list.classAdapter.getItemCount() == 1);
        ClassAdapter.ClassViewHolder row = ClassListTest.row(list, 0);
        assertEquals("初二(3)班", row.binding.nameText.getText().toString());
        // The class row shows the message added by the join as its last group message.
        assertEquals("新同学加入了班级", row.binding.lastMsgText.getText().toString());
    }

    @Test
    public void aMemberAndAnUnknownClassAreRefused() throws Exception {
        signIn("student1");
        AddClassActivity.launch("201");
        AddClassActivity member = openNext(AddClassActivity.class);
        waitFor(() -> member.binding.className.getText().toString().equals("初二(3)班"));
        click(member.binding.joinClass);
        waitForToast("你已经是该班级的成员");
        assertFalse(member.isFinishing());
        // The refused join leaves the class at 4 members.
        assertEquals(4, api.state.getAsJsonObject("classroom").getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("members").size());

        AddClassActivity.launch("999");
        AddClassActivity unknown = openNext(AddClassActivity.class);
        waitForToast("班级不存在");
        // Counted after the toast shown on opening, so the wait below proves that the join click
        // raises a new toast with the same text.
        int toasts = ShadowToast.shownToastCount();
        click(unknown.binding.joinClass);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        waitForToast("班级不存在");
    }
}
