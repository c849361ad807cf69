/*
 * Shows searched chat messages in shared text rows: the sender name in the header, a content
 * summary in the title and the send time in the subtitle. The summary depends on the content type.
 * Text goes through highlight, which marks the current keyword, and images load into the row's
 * image view with Glide. keyword is read at bind time, so a change shows only on rows bound
 * afterwards.
 */
package app.ui.adapter3;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import com.bumptech.glide.Glide;

/**
 * Chat messages with their sender and time. Text messages show the keyword, when set, in red.
 */
public class MessageSearchAdapter extends BaseRecyclerAdapter<Message, TextRowHolder> {

    /**
     * Null or empty means no highlighting; highlight reads this each time a text row binds.
     */
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void add(Message message) {
        appendItem(message);
    }

    /**
     * The sender's name above each message; a picture shows the picture, other kinds are named as
     * the class list names a group's last message.
     */
    @Override
    public void bindItem(TextRowHolder holder, int position, Message item) {
        MessageContent content = item.getContent();
        TextRowHolder.show(holder.header, content.getStringExtra("name"));
        // The image view is toggled on every bind, so a recycled row that held a picture hides it
        // for other types.
        holder.image.setVisibility(item.getContentType() == ContentType.image ? View.VISIBLE : View.GONE);
        CharSequence text;
        switch (item.getContentType()) {
            case text:
                text = highlight(((TextContent) content).getText());
                break;
            case image:
                text = "";
                // The picture comes from the content's file_url extra, loaded with the context
                // captured in onCreateViewHolder.
                Glide.with(context).load(content.getStringExtra("file_url")).into(holder.image);
                break;
            case voice:
                text = context.getString(R.string.default_voice);
                break;
            case custom:
                Boolean blackList = ((CustomContent) content).getBooleanValue("blackList");
                // A missing blackList value counts as false and gives the default_msg text.
                text = context.getString(blackList != null && blackList ? R.string.default_blacklist : R.string.default_msg);
                break;
            case file:
                // A null or empty video extra gives default_file; any non-empty value gives
                // default_file_video.
                text = context.getString(TextUtils.isEmpty(content.getStringExtra("video")) ? R.string.default_file : R.string.default_file_video);
                break;
            case prompt:
                text = ((PromptContent) content).getPromptText();
                break;
            case video:
                text = context.getString(R.string.default_video);
                break;
            case location:
                text = context.getString(R.string.default_location);
                break;
            default:
                text = context.getString(R.string.default_msg);
                break;
        }
        TextRowHolder.show(holder.title, text);
        // getCreateTime is taken as epoch milliseconds and formatted as year/month/day, then
        // hour:minute on a 24-hour clock, using Locale.CHINA.
        TextRowHolder.show(holder.subtitle, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(item.getCreateTime())));
    }

    private CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        // Every occurrence is marked; the match is case-sensitive like the search.
        if (!TextUtils.isEmpty(keyword)) {
            // After a match at i, the search resumes at i plus the keyword length, so matches
            // never overlap. With keyword "aa", "aaaa" marks 0–2 and 2–4, while "aaa" marks only
            // 0–2.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
