/*
 * Lists class group chats as rows with a logo, name, last-message time, unread count and a preview
 * line. The preview shows a saved draft with a red tag first, else an @-mention tag, else the
 * plain last message. Drafts are kept per conversation id in drafts and reach rows through
 * conversations by index, so row i uses the draft of conversations.get(i); callers fill both
 * through addConversation and putDraft and must keep that list in row order. A click opens
 * ChatActivity with the row's data and draft.
 */
package app.ui.adapter3;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.model.Conversation;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.chat.ChatActivity;
import com.mitedor.tifen.bean.cls.ClassBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemClassBinding;
import app.util.MentionStore;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassAdapter
        extends BaseRecyclerAdapter<ClassBean.DataBean, ClassAdapter.ClassViewHolder> {

    /**
     * Indexed in parallel with the rows; a row past the end of this list shows no draft.
     */
    public List<Conversation> conversations = new ArrayList<>();

    /**
     * Duplicates, by equals, are skipped, so the list does not grow with repeats.
     */
    public void addConversation(final Conversation conversation) {
        if (!conversations.contains(conversation)) {
            conversations.add(conversation);
        }
    }

    /**
     * Maps a conversation id to its unsent text; a null or empty value counts as no draft.
     */
    public Map<String, String> drafts = new HashMap<>();

    @Override
    public void bindItem(final ClassViewHolder holder,
                         final int position,
                         final ClassBean.DataBean classBean) {
        Glide.with(context).load(classBean.getLogo_url())
                .placeholder(R.drawable.ic_img_default).into(holder.getBinding(holder).logoImage);
        holder.getBinding(holder).nameText.setText(classBean.getName());
        holder.getBinding(holder).timeText.setText(classBean.getLast_msg_time());
        holder.getBinding(holder).msgCountText.setText(String.valueOf(classBean.getMsg_num()));
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0 or
        // less.
        holder.getBinding(holder).msgCountText.setVisibility(classBean.getMsg_num() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Guards against having fewer conversations than rows; without it, get(position) would
        // throw. A row without a conversation has no draft, not the previous row's.
        String draftText = null;
        if (conversations.size() > 0 && conversations.size() > position) {
            if (conversations.get(position) != null) {
                draftText = drafts.get(conversations.get(position).getId());
            }
        }

        // Example: with a draft "hi", the text becomes the tag_draft string, a space and "hi", and
        // characters 0 to 3 are colored red.
        if (!StringUtils.isEmpty(draftText)) {
            draftText = context.getString(R.string.tag_draft) + " " + draftText;
            SpannableStringBuilder draftSpan = new SpannableStringBuilder(draftText);
            draftSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.getBinding(holder).lastMsgText.setText(draftSpan);
        } else {
            String lastMsg = classBean.getLast_msg();
            boolean mentioned = false;
            // jpush_gid is parsed to a Long key for MentionStore, so a non-numeric gid makes
            // parseLong throw. The null check comes first because unboxing a missing entry would
            // throw.
            if (MentionStore.mentionMe.get(Long.parseLong(classBean.getJpush_gid())) != null && MentionStore.mentionMe.get(Long.parseLong(classBean.getJpush_gid()))) {
                // "[有人@我]" is 6 characters, so the span from 0 to 6 colors exactly the tag.
                lastMsg = "[有人@我] " + classBean.getLast_msg();
                SpannableStringBuilder builder = new SpannableStringBuilder(lastMsg);
                builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.getBinding(holder).lastMsgText.setText(builder);
                mentioned = true;
            }
            // If both flags are set, this branch runs last and its text replaces the @-me text;
            // both build from getLast_msg, so the tags never stack.
            if (MentionStore.mentionAll.get(Long.parseLong(classBean.getJpush_gid())) != null && MentionStore.mentionAll.get(Long.parseLong(classBean.getJpush_gid()))) {
                lastMsg = "[@所有人] " + classBean.getLast_msg();
                SpannableStringBuilder builder = new SpannableStringBuilder(lastMsg);
                builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.getBinding(holder).lastMsgText.setText(builder);
                mentioned = true;
            }

            // plain text only when no highlighted mention was set
            if (!mentioned) {
                holder.getBinding(holder).lastMsgText.setText(lastMsg);
            }
        }

        // Opens the chat directly instead of going through listener, with this row's draft.
        final String draft = draftText;
        holder.itemView.setOnClickListener(v -> ChatActivity.start(classBean.getName(),
                classBean.getId(),
                classBean.getPlate_id(),
                classBean.getQr_url(),
                classBean.getLogo_url(),
                classBean.getJpush_gid(),
                draft,
                classBean.getBan_time()));
    }

    @Override
    public ClassViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemClassBinding binding = ItemClassBinding.inflate(LayoutInflater.from(context));
        return new ClassViewHolder(binding);
    }

    /**
     * Replaces any earlier draft for the same id; rows change only when they are rebound.
     */
    public void putDraft(final Conversation conversation, final String draft) {
        drafts.put(conversation.getId(), draft);
    }

    public void removeDraft(final Conversation conversation) {
        drafts.remove(conversation.getId());
    }

    public static class ClassViewHolder extends RecyclerView.ViewHolder {
        public ItemClassBinding binding;

        public ClassViewHolder(final ItemClassBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemClassBinding getBinding(final ClassViewHolder holder) {
            return holder.binding;
        }
    }
}
