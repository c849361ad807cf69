/*
 * Shows each diagnosis title in a shared text row. On tap it hands the listener the position, the
 * title as the second argument and an empty string as the third.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.DiagnoseListBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Diagnoses of a textbook, by title. A tap reports the position and the title.
 */
public class DiagnoseListAdapter extends BaseRecyclerAdapter<DiagnoseListBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, DiagnoseListBean.DataBean item) {
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The third argument is always the empty string, so a listener shared with
                // adapters that pass a name gets none here.
                listener.onItemClick(position, item.getTitle(), "");
            }
        });
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
