// Stand-in for JMessage's JMessageClient (library not served). Conversations are kept in memory;
// receiveMessage is where an incoming group message enters (the service, or a test).
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    public static final List<Object> receivers = new ArrayList<>();
    public static File avatar;

    public static void init(Context context, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    /** The group's conversation, or null while none exists. */
    public static Conversation getGroupConversation(long groupId) {
        return Conversation.groups.get(groupId);
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void updateUserAvatar(File file, BasicCallback callback) {
        avatar = file;
        // Reports success at once with code 0 on the calling thread and uploads nothing, whereas
        // JMessage uploads the file and calls back later with the server's result.
        callback.gotResult(0, "");
    }

    /** Sends a message from this device to the group: its conversation gets it like any member's. */
    public static void sendMessage(long groupId, Message message) {
        receiveMessage(groupId, message);
    }

    /** Stores a message in its group's conversation as unread and hands a MessageEvent to every
     * receiver with a public onEvent(MessageEvent). */
    public static void receiveMessage(long groupId, Message message) {
        Conversation conversation = Conversation.createGroupConversation(groupId);
        conversation.messages.add(message);
        conversation.unreadCount++;
        MessageEvent event = new MessageEvent(message);
        for (Object receiver : new ArrayList<>(receivers)) {
            Method onEvent;
            try {
                // Only a public onEvent(MessageEvent) is called, on the calling thread; JMessage's
                // onEventMainThread receivers are not reached here.
                onEvent = receiver.getClass().getMethod("onEvent", MessageEvent.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                onEvent.invoke(receiver, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
