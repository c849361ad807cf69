// Stand-in for JMessage's Conversation (library not served): group conversations live in memory.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    /** Every group conversation on this device, by group id. */
    public static final Map<Long, Conversation> groups = new LinkedHashMap<>();

    public final long groupId;
    // JMessage (the stand-in server) adds messages on its own thread
    public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    /**
     * Nothing in this stub raises this count, so it stays 0 unless code writes the field directly.
     */
    public int unreadCount;

    private Conversation(long groupId) {
        this.groupId = groupId;
    }

    public static Conversation createGroupConversation(long groupId) {
        Conversation conversation = groups.get(groupId);
        if (conversation == null) {
            conversation = new Conversation(groupId);
            groups.put(groupId, conversation);
        }
        return conversation;
    }

    public String getId() {
        return String.valueOf(groupId);
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public void resetUnreadCount() {
        unreadCount = 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Conversation && ((Conversation) other).groupId == groupId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(groupId);
    }
}
