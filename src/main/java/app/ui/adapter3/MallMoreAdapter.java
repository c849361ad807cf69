/*
 * Shows each mall category or sort option by name in a shared text row. On tap it hands the
 * listener the position, the option id and its name.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.intrgral.MallMoreBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Category or sort options. A tap reports the option's id as the second argument.
 */
public class MallMoreAdapter extends BaseRecyclerAdapter<MallMoreBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, MallMoreBean.DataBean item) {
        holder.title.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The listener is looked up at tap time, so taps made while it is null do nothing.
            if (listener != null) {
                listener.onItemClick(position, item.getId(), item.getName());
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
