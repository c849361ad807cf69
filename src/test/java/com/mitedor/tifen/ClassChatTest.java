/*
 * Tests the class chat screen against the JMessage client classes and the API state: sending text,
 * keeping an unsent draft, sharing a picture or a file, recording a voice message, searching the
 * chat history, and being muted. Conversations live in the static Conversation.groups map and
 * screens register in the static JMessageClient.receivers. The @After hook therefore clears both
 * and resets the picker's click clock, so one test cannot leak into the next. openChat taps a
 * class row and builds ChatActivity from the started intent. pick writes a real file and hands it
 * to the picker's static result listener. messageRow binds a fresh holder to inspect one message.
 */
package com.mitedor.tifen;

import static com.mitedor.tifen.ClassListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mitedor.tifen.activity.AllStudentActivity;
import com.mitedor.tifen.activity.CalendarActivity;
import com.mitedor.tifen.activity.ClassSearchActivity;
import com.mitedor.tifen.activity.ClassSetActivity;
import com.mitedor.tifen.activity.SearchRecordActivity;
import com.mitedor.tifen.activity.chat.ChatActivity;
import com.mitedor.tifen.popup.SpeakAudioPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import app.course.home.ClassListFragment;
import app.mvp.base.TextRowHolder;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

@RunWith(RobolectricTestRunner.class)
public class ClassChatTest extends ApiTestBase {

    @After
    public void forgetConversations() {
        Conversation.groups.clear();
        JMessageClient.receivers.clear(); // this test's screens
        // the picker drops a pick within 800 ms of the last one, by a clock each test starts again
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /** Taps the n-th class of the list and opens its chat. */
    static ActivityController<ChatActivity> openChat(ClassListFragment list, int n) {
        // Clicking the row's itemView starts the chat. The next started intent must target
        // ChatActivity, and setup runs it through create, start and resume.
        ClassListTest.row(list, n).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, next).setup();
    }

    /** What the picker hands back: one file of this name and content. */
    private static void pick(String name, byte[] content) throws Exception {
        // The file is really written to the cache directory, because LocalMedia carries only its
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getPath());
        // The result goes to whatever listener that static field holds at this moment. For that
        // reason every test clicks the chat's picture or file button before calling pick.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
    }

    /** The chat's row of the n-th message, bound. */
    private static TextRowHolder messageRow(ChatActivity chat, int n) {
        // Creates a view-type-0 holder and binds it directly, bypassing layout, so any position
        // can be inspected without scrolling. Every row is read as a TextRowHolder.
        TextRowHolder row = chat.adapter.createViewHolder(chat.binding.chatMessages, 0);
        chat.adapter.bindViewHolder(row, n);
        return row;
    }

    private static Message latest(long gid) {
        // Fails with an exception if the group id has no conversation in the map, because get then
        // returns null.
        return Conversation.groups.get(gid).getLatestMessage();
    }

    @Test
    public void sentMessageReachesTheGroupAndAnUnsentOneStaysAsDraft() throws Exception {
        signIn("student1");
        // A message received before the list opens gives the chat one item and an unread count,
        // and opening the chat must bring that count to 0.
        ClassListTest.receive(30001, "明天带上数学练习册");
        ClassListFragment list = ClassListTest.openClassList();
        ActivityController<ChatActivity> controller = openChat(list, 0);
        ChatActivity chat = controller.get();
        assertEquals("初二(3)班", chat.binding.titleBar.tvTitle.getText().toString());
        assertEquals(1, chat.adapter.getItemCount());
        assertEquals(0, Conversation.groups.get(30001L).getUnReadMsgCnt());
        // Send is enabled asynchronously, so the test waits before typing and clicking.
        waitFor(() -> chat.binding.chatSend.isEnabled());
        assertEquals(View.GONE, chat.binding.chatBan.getVisibility());

        chat.binding.chatInput.setText("老师，第三题怎么做？");
        click(chat.binding.chatSend);
        // the group gets it, and the answer clears the box
        waitFor(() -> chat.adapter.getItemCount() == 2 && chat.binding.chatInput.length() == 0);
        TextContent sent = (TextContent) latest(30001).getContent();
        assertEquals("老师，第三题怎么做？", sent.getText());
        assertEquals("1001", sent.getStringExtra("user_id"));
        TextRowHolder row = messageRow(chat, 1);
        assertEquals("小明", row.header.getText().toString());
        assertEquals("老师，第三题怎么做？", row.title.getText().toString());
        // The received message carries no user_id extra, so its row hides the sender header.
        assertEquals(View.GONE, messageRow(chat, 0).header.getVisibility()); // no sender

        chat.binding.chatInput.setText("我想问");
        // Tearing the activity down with text still in the box keeps that text as a draft. The
        // class list row then shows it with the [草稿] prefix.
        controller.pause().stop().destroy();
        waitFor(() -> ClassListTest.row(list, 0).binding.lastMsgText.getText().toString().equals("[草稿] 我想问"));
    }

    @Test
    public void shareAPictureWithTheClass() throws Exception {
        signIn("student1");
        ClassListFragment list = ClassListTest.openClassList();
        ChatActivity chat = openChat(list, 0).get();
        click(chat.binding.chatPicture);
        // Any small content works here: the assertions look only at the name, the is_img flag and
        // the uploader, not at the bytes.
        pick("板报.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        waitFor(() -> ClassListTest.row(list, 0).binding.lastMsgText.getText().toString().equals("[图片]"));
        waitForToast("板报.png 已分享到班级");
        // A picture message has no title text; its row shows the image view instead.
        TextRowHolder row = messageRow(chat, 0); // the picture itself, with who shared it
        assertEquals("小明", row.header.getText().toString());
        assertEquals(View.VISIBLE, row.image.getVisibility());
        assertEquals(View.GONE, row.title.getVisibility());
        JsonArray files = api.state.getAsJsonObject("classroom").getAsJsonArray("files");
        // The latest upload is the last entry of classroom.files in the API state.
        JsonObject shared = files.get(files.size() - 1).getAsJsonObject();
        assertEquals("板报.png", shared.get("file_name").getAsString());
        assertEquals("1", shared.get("is_img").getAsString());
        assertEquals("1001", shared.get("user_id").getAsString());
    }

    @Test
    public void sendAFileAndAVoiceMessage() throws Exception {
        signIn("student1");
        SPUtils.getInstance("user").put("user_name", "小明", true); // stored by the login
        ChatActivity chat = openChat(ClassListTest.openClassList(), 0).get();
        // The file button, like send, is enabled asynchronously, so the test waits before clicking
        // it.
        waitFor(() -> chat.binding.chatFile.isEnabled());
        click(chat.binding.chatFile);
        pick("作文.txt", "我的暑假".getBytes(StandardCharsets.UTF_8));
        waitForToast("作文.txt 已分享到班级");
        JsonArray files = api.state.getAsJsonObject("classroom").getAsJsonArray("files");
        JsonObject shared = files.get(files.size() - 1).getAsJsonObject();
        assertEquals("作文.txt", shared.get("file_name").getAsString());
        assertEquals("0", shared.get("is_img").getAsString());
        // The uploaded bytes are read back from the API's file store under the path recorded in
        // the file entry, which shows the upload carried the content.
        assertEquals("我的暑假", new String(api.files.get(shared.get("path").getAsString()), StandardCharsets.UTF_8));
        waitFor(() -> chat.adapter.getItemCount() == 1);
        assertEquals(ContentType.file, latest(30001).getContentType());
        assertEquals("[文件]", messageRow(chat, 0).title.getText().toString());

        click(chat.binding.chatVoice);
        // holdToTalk records through the popup. The resulting voice message is expected to report
        // a duration of 1 and to have uploaded an 8-byte file.
        holdToTalk(popup(chat, SpeakAudioPopup.class));
        waitFor(() -> chat.adapter.getItemCount() == 2);
        MessageContent voice = latest(30001).getContent();
        assertEquals(ContentType.voice, latest(30001).getContentType());
        assertEquals("1", voice.getStringExtra("duration"));
        // file_url is absolute; removing api.address() turns it back into the file store's key.
        assertEquals(8, api.files.get(voice.getStringExtra("file_url").replace(api.address(), "")).length);
        TextRowHolder row = messageRow(chat, 1);
        assertEquals("小明", row.header.getText().toString());
        assertEquals("[语音]", row.title.getText().toString());
    }

    @Test
    public void searchTheClassChatByKeywordDayOrMember() throws Exception {
        signIn("student1");
        // Three messages are received and two of them contain 数学. The keyword search therefore
        // finds 2, and an unrelated word finds 0.
        ClassListTest.receive(30001, "周五数学测验");
        ClassListTest.receive(30001, "记得带校服");
        ClassListTest.receive(30001, "数学作业第5题答案是多少");
        ClassSetActivity.startClassSet("初二(3)班", "201", "2", "", "", "30001");
        click(open(ClassSetActivity.class).binding.itemChatSearch);
        ClassSearchActivity search = open(ClassSearchActivity.class);
        search.binding.searchBar.etSearch.setText("数学");
        // Setting the search text filters at once: the count is checked without any wait.
        assertEquals(2, search.messageAdapter.getItemCount());
        search.binding.searchBar.etSearch.setText("英语");
        assertEquals(0, search.messageAdapter.getItemCount());

        click(search.binding.tvCalendar);
        CalendarActivity calendar = open(CalendarActivity.class);
        // All three messages arrived today, so the calendar, which opens on the current day, lists
        // all three.
        assertEquals(3, calendar.adapter.getItemCount()); // opens on today
        assertEquals(View.GONE, calendar.binding.calendarEmpty.getVisibility());

        // The member list is opened from the search screen's button, not from the calendar.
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
        ClassListFragment list = ClassListTest.openClassList();
        // The second class is used, which is group 30002 and class 202 in the ban below.
        ChatActivity open = openChat(list, 1).get();
        waitFor(() -> open.binding.chatFile.isEnabled());
        click(open.binding.chatFile);
        // muted while the chat is open: the server refuses to share the file
        JsonObject ban = new JsonObject();
        ban.addProperty("class_id", "202");
        ban.addProperty("user_id", "1001");
        ban.addProperty("until", System.currentTimeMillis() / 1000 + 600);
        api.state.getAsJsonObject("classroom").getAsJsonArray("bans").add(ban);
        pick("笔记.txt", new byte[]{'a'});
        waitForToast("发送失败，请重试");

        // Opening the chat again picks up the ban: the banner shows and all four send controls are
        // disabled.
        ChatActivity chat = openChat(list, 1).get();
        waitFor(() -> chat.binding.chatBan.getVisibility() == View.VISIBLE);
        for (View send : new View[]{chat.binding.chatSend, chat.binding.chatPicture, chat.binding.chatFile, chat.binding.chatVoice}) {
            assertFalse(send.isEnabled());
        }
        // Nothing reached group 30002, neither the refused file nor any other message.
        assertTrue(Conversation.groups.get(30002L).getAllMessage().isEmpty());
    }
}
