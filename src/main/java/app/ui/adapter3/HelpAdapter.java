/*
 * Shows each help entry as a shared text row, with the title as the question and the content in
 * the subtitle as the answer. There is no click handling, and context is taken from the first
 * parent.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.HelpBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Help entries: question and answer.
 */
public class HelpAdapter extends BaseRecyclerAdapter<HelpBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, HelpBean.DataBean item) {
        holder.title.setText(item.getTitle());
        TextRowHolder.show(holder.subtitle, item.getContent());
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
