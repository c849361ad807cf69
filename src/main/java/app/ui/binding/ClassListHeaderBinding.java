/*
 * A hand-written view binding for class_list_header. inflate builds the layout, then bind looks up
 * the four required child views and fails at once if any is absent before wrapping them with the
 * root. Callers reach the views through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitedor.tifen.R;

/** 布局 class_list_header 的视图绑定：老师留言入口 lastMsgContainer 的 id 为 ll_root，ClassListFragment 按它分辨点击。 */
public final class ClassListHeaderBinding {
    public final LinearLayout root;
    public final LinearLayout lastMsgContainer;
    public final TextView lastMsgContent;
    public final TextView lastMsgTime;
    public final TextView unreadCount;

    private ClassListHeaderBinding(LinearLayout root, LinearLayout lastMsgContainer, TextView lastMsgContent, TextView lastMsgTime, TextView unreadCount) {
        this.root = root;
        this.lastMsgContainer = lastMsgContainer;
        this.lastMsgContent = lastMsgContent;
        this.lastMsgTime = lastMsgTime;
        this.unreadCount = unreadCount;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ClassListHeaderBinding inflate(LayoutInflater inflater) {
        // With a null root the layout is inflated without a parent, so layout params declared on
        // its root element are not applied until it is added to a container.
        return bind(inflater.inflate(R.layout.class_list_header, null, false));
    }

    public static ClassListHeaderBinding bind(View view) {
        LinearLayout lastMsgContainer = view.findViewById(R.id.ll_root);
        TextView lastMsgContent = view.findViewById(R.id.last_msg_content);
        TextView lastMsgTime = view.findViewById(R.id.last_msg_time);
        TextView unreadCount = view.findViewById(R.id.unread_count);
        if (lastMsgContainer == null || lastMsgContent == null || lastMsgTime == null || unreadCount == null) {
            // The message names the layout through getResourceName, and no partly filled binding
            // is ever returned.
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.class_list_header));
        }
        // The passed view itself must be a LinearLayout, or this cast throws ClassCastException.
        return new ClassListHeaderBinding((LinearLayout) view, lastMsgContainer, lastMsgContent, lastMsgTime, unreadCount);
    }
}
