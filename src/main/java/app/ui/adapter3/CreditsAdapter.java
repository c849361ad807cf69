/*
 * Lists credit ledger entries in a shared text row: the header slot shows header_time, the title
 * the entry name, and the subtitle the credits number. setItems replaces the whole list through
 * addItems with refresh true.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.learning.CreditsBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Credits ledger. An entry with a header_time starts a new day and shows it above the entry.
 */
public class CreditsAdapter extends BaseRecyclerAdapter<CreditsBean.DataBean.CreditsListBean, TextRowHolder> {

    /**
     * Replaces the list.
     */
    public void setItems(List<CreditsBean.DataBean.CreditsListBean> list) {
        // Passing true clears existing rows first, so calling setItems twice shows only the second
        // list.
        addItems(list, true);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, CreditsBean.DataBean.CreditsListBean item) {
        TextRowHolder.show(holder.header, item.getHeader_time());
        holder.title.setText(item.getName());
        TextRowHolder.show(holder.subtitle, item.getCredits_num());
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
