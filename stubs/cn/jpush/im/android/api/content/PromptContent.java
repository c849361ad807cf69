// Stand-in for JMessage's PromptContent (library not served).
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {
    public final String promptText;

    public PromptContent(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
