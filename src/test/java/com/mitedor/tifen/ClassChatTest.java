package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitedor.tifen.activity.AllStudentActivity;
import com.mitedor.tifen.activity.CalendarActivity;
import com.mitedor.tifen.activity.ClassSearchActivity;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.SearchRecordActivity;
import com.mitedor.tifen.activity.chat.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.course.home.ClassListFragment;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ClassChatTest extends ApiTestBase {

    @After
    public void forgetConversations() {
        Conversation.groups.clear();
    }

    /** Taps the n-th class of the list and opens its chat. */
    static ActivityController<ChatActivity> openChat(ClassListFragment list, int n) {
        ClassListTest.row(list, n).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, next).setup();
    }

    @Test
    public void sentMessageReachesTheGroupAndAnUnsentOneStaysAsDraft() throws Exception {
        signIn("student1");
        ClassListTest.receive(30001, "明天带上数学练习册");
        ClassListFragment list = ClassListTest.openClassList();
        ActivityController<ChatActivity> controller = openChat(list, 0);
        ChatActivity chat = controller.get();
        assertEquals("初二(3)班", ((android.widget.TextView) chat.findViewById(R.id.page_title)).getText().toString());
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals(0, Conversation.groups.get(30001L).getUnReadMsgCnt());
        waitFor(() -> chat.sendView.isEnabled());
        assertEquals(View.GONE, chat.banView.getVisibility());

        chat.input.setText("老师，第三题怎么做？");
        click(chat.sendView);
        waitFor(() -> chat.adapter.getItemCount() == 2);
        assertEquals("", chat.input.getText().toString());
        TextContent sent = (TextContent) Conversation.groups.get(30001L).getLatestMessage().getContent();
        assertEquals("老师，第三题怎么做？", sent.getText());
        assertEquals("1001", sent.getStringExtra("user_id"));

        chat.input.setText("我想问");
        controller.pause().stop().destroy();
        waitFor(() -> ClassListTest.row(list, 0).binding.lastMsgText.getText().toString().equals("[草稿] 我想问"));
    }

    @Test
    public void shareAPictureWithTheClass() throws Exception {
        signIn("student1");
        ClassListFragment list = ClassListTest.openClassList();
        ChatActivity chat = openChat(list, 0).get();
        click(chat.findViewById(R.id.chat_picture));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "板报.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));

        waitFor(() -> ClassListTest.row(list, 0).binding.lastMsgText.getText().toString().equals("[图片]"));
        JsonArray files = api.state.getAsJsonObject("classroom").getAsJsonArray("files");
        JsonObject shared = files.get(files.size() - 1).getAsJsonObject();
        assertEquals("板报.png", shared.get("file_name").getAsString());
        assertEquals("1", shared.get("is_img").getAsString());
        assertEquals("1001", shared.get("user_id").getAsString());
    }

    @Test
    public void searchTheClassChatByKeywordDayOrMember() throws Exception {
        signIn("student1");
        ClassListTest.receive(30001, "周五数学测验");
        ClassListTest.receive(30001, "记得带校服");
        ClassListTest.receive(30001, "数学作业第5题答案是多少");
        ClassSetActivity.startClassSet("初二(3)班", "201", "2", "", "", "30001");
        click(open(ClassSetActivity.class).binding.itemChatSearch);
        ClassSearchActivity search = open(ClassSearchActivity.class);
        search.binding.searchBar.etSearch.setText("数学");
        assertEquals(2, search.messageAdapter.getItemCount());
        search.binding.searchBar.etSearch.setText("英语");
        assertEquals(0, search.messageAdapter.getItemCount());

        click(search.binding.tvCalendar);
        CalendarActivity calendar = open(CalendarActivity.class);
        assertEquals(3, calendar.adapter.getItemCount()); // opens on today
        assertEquals(View.GONE, calendar.binding.calendarEmpty.getVisibility());

        click(search.binding.tvAllStudent);
        AllStudentActivity members = open(AllStudentActivity.class);
        waitFor(() -> members.adapter.getItemCount() == 4);
        clickText(members.getWindow().getDecorView(), "李明");
        SearchRecordActivity mine = open(SearchRecordActivity.class);
        assertEquals(3, mine.adapter.getItemCount()); // messages without a sender are this user's
    }

    @Test
    public void aMutedStudentCannotSend() throws Exception {
        signIn("student1");
        JsonObject ban = new JsonObject();
        ban.addProperty("class_id", "202");
        ban.addProperty("user_id", "1001");
        ban.addProperty("until", System.currentTimeMillis() / 1000 + 600);
        api.state.getAsJsonObject("classroom").getAsJsonArray("bans").add(ban);
        ChatActivity chat = openChat(ClassListTest.openClassList(), 1).get();
        waitFor(() -> chat.banView.getVisibility() == View.VISIBLE);
        assertFalse(chat.sendView.isEnabled());
        assertTrue(Conversation.groups.get(30002L).getAllMessage().isEmpty());
    }
}
