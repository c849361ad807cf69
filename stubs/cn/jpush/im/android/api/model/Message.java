// Stand-in for JMessage's Message (library not served).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;

public class Message {
    public final ContentType contentType;
    public final MessageContent content;
    public final long createTime = System.currentTimeMillis();

    public Message(ContentType contentType, MessageContent content) {
        this.contentType = contentType;
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }
}
