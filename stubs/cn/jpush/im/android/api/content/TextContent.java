// Stand-in for JMessage's TextContent (library not served).
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
