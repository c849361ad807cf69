// Stand-in for JMessage's CustomContent (library not served).
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {
    public final Map<String, Boolean> booleanValues = new HashMap<>();

    public Boolean getBooleanValue(String key) {
        return booleanValues.get(key);
    }

    public void setBooleanValue(String key, Boolean value) {
        booleanValues.put(key, value);
    }
}
