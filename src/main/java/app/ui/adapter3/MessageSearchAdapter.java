package app.ui.adapter3;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/**
 * Chat messages with their time. Text messages show the keyword, when set, in red.
 */
public class MessageSearchAdapter extends BaseRecyclerAdapter<Message, TextRowHolder> {

    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void add(Message message) {
        appendItem(message);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, Message item) {
        if (item.getContentType() == ContentType.text) {
            String text = ((TextContent) item.getContent()).getText();
            SpannableString span = new SpannableString(text);
            // Every occurrence is marked; the match is case-sensitive like the search.
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                    span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.title.setText(span);
        } else {
            holder.title.setText("[消息]");
        }
        TextRowHolder.show(holder.subtitle, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())));
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
