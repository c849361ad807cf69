/*
 * An immutable event whose three final fields are set once in the constructor and exposed both as
 * public fields and through getters; Type has the single value draft.
 */
package app.widget.util;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 聊天页离开时发出：该会话的草稿（空串表示清除草稿）。
 */
public class DraftEvent {
    public enum Type {
        draft
    }

    public final Type type;
    public final Conversation conversation;
    public final String draft;

    public DraftEvent(Type type, Conversation conversation, String draft) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
    }

    public Type getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }
}
