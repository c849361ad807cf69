// Stand-in for JMessage's MessageContent (library not served): string extras kept in memory.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

public class MessageContent {
    public final Map<String, String> stringExtras = new HashMap<>();

    public String getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }
}
