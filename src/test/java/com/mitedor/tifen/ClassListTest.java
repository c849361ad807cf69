/*
 * Tests the class list page of the messages screen and holds helpers that ClassChatTest and
 * ClassFilesTest reuse. open builds the next started activity after checking its type. receive
 * pushes a text message into a group through JMessageClient. openClassList builds the messages
 * screen and waits for its two classes. row lays out the recycler to fetch one class's holder. The
 * tests cover latest messages and unread counts, a message arriving live, teacher comments in the
 * header, the empty state, and switching school. Conversation.groups is static, so it is cleared
 * after each test.
 */
package com.mitedor.tifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.mitedor.tifen.activity.CommentsActivity;
import com.mitedor.tifen.activity.NewsActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.login.LoginBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.course.home.ClassListFragment;
import app.ui.adapter3.ClassAdapter;
import app.util.SpCacheUtil;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

@RunWith(RobolectricTestRunner.class)
public class ClassListTest extends ApiTestBase {

    @After
    public void forgetConversations() {
        Conversation.groups.clear();
    }

    /** Builds the next screen started, which must be of this type. */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void receive(long gid, String text) {
        // Each call adds another text message to the group. Repeated calls build up history: the
        // last one becomes the latest shown, and each one counts as unread.
        JMessageClient.receiveMessage(gid, new Message(ContentType.text, new TextContent(text)));
    }

    /** The class list page of the messages screen, once its classes are shown. */
    static ClassListFragment openClassList() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The class list is the first page of the messages screen.
        ClassListFragment list = (ClassListFragment) news.fragments.get(0);
        // Waits for exactly two classes, so this helper only fits users who have two classes, as
        // student1 does.
        waitFor(() -> list.classAdapter != null && list.classAdapter.getItemCount() == 2);
        return list;
    }

    /** Row of the n-th class (the header is row 0). */
    static ClassAdapter.ClassViewHolder row(ClassListFragment list, int n) {
        // Adapter position n + 1 skips the header. Scrolling there, then measuring and laying out
        // at 320 by 2000 pixels, makes the recycler bind that row, so
        // findViewHolderForAdapterPosition returns it instead of null.
        list.binding.classRecycler.scrollToPosition(n + 1);
        list.binding.classRecycler.measure(0, 0);
        list.binding.classRecycler.layout(0, 0, 320, 2000);
        return (ClassAdapter.ClassViewHolder) list.binding.classRecycler.findViewHolderForAdapterPosition(n + 1);
    }

    @Test
    public void classesShowLatestMessageUnreadCountAndTeacherComments() throws Exception {
        signIn("student1");
        receive(30001, "明天带上数学练习册");
        receive(30001, "记得交周记");
        ClassListFragment list = openClassList();
        ClassAdapter.ClassViewHolder first = row(list, 0);
        assertEquals("初二(3)班", first.binding.nameText.getText().toString());
        assertEquals("记得交周记", first.binding.lastMsgText.getText().toString());
        // Two messages went into group 30001 before the list opened, so its count shows 2. The
        // second class received none, so its counter is invisible.
        assertEquals("2", first.binding.msgCountText.getText().toString());
        assertEquals(View.INVISIBLE, row(list, 1).binding.msgCountText.getVisibility());
        // The header's latest teacher comment and its unread count arrive from the API after the
        // classes, so the test waits for them.
        waitFor(() -> list.headerBinding.lastMsgContent.getText().toString().equals("一元一次方程练习：移项要变号"));
        assertEquals("1", list.headerBinding.unreadCount.getText().toString());

        // a message arriving while the list is open
        receive(30002, "周五活动改到操场");
        waitFor(() -> row(list, 1).binding.lastMsgText.getText().toString().equals("周五活动改到操场"));
        assertEquals("1", row(list, 1).binding.msgCountText.getText().toString());

        click(list.headerBinding.lastMsgContainer);
        CommentsActivity comments = open(CommentsActivity.class);
        View screen = comments.getWindow().getDecorView();
        waitFor(() -> shown(screen, "一元一次方程练习：移项要变号") != null);
        assertNotNull(shown(screen, "未读"));
        assertNotNull(shown(screen, "课堂小测：注意书写工整"));
        // performItemClick with a null view and id 0 taps the first comment, which must open the
        // web page screen.
        comments.binding.lvLeave.performItemClick(null, 0, 0);
        assertEquals(X5WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aStudentWithoutClassesSeesTheEmptyState() throws Exception {
        signIn("newbie");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ClassListFragment list = (ClassListFragment) news.fragments.get(0);
        waitFor(() -> list.emptyView != null && list.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, list.classAdapter.getItemCount());
    }

    @Test
    public void switchingSchoolSignsIntoTheOtherSchoolsAccount() throws Exception {
        signIn("student1");
        // The current school and the cached school list are set before the list is built, so the
        // list shows the name of school 11.
        SPUtils.getInstance("user").put("school", "11", true);
        SpCacheUtil.put(null, "school_id", Arrays.asList(school("11", "第一中学"), school("12", "实验中学")));
        ClassListFragment list = openClassList();
        assertEquals("第一中学", list.binding.schoolName.getText().toString());

        click(list.binding.schoolName);
        View screen = list.getActivity().getWindow().getDecorView();
        waitFor(() -> shown(screen, "实验中学") != null);
        clickText(screen, "实验中学");

        // Choosing the other school stores its id and updates the user's school in the API state.
        // MainActivity is then started again, and the school picker is gone.
        waitFor(() -> SPUtils.getInstance("user").getString("school").equals("12"));
        assertEquals("实验中学", api.user("student1").get("school").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(shown(screen, "实验中学"));
    }

    private static LoginBean.DataBean.SchoolIdBean school(String id, String name) {
        LoginBean.DataBean.SchoolIdBean s = new LoginBean.DataBean.SchoolIdBean();
        s.id = id;
        s.name = name;
        return s;
    }
}
