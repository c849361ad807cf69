/*
 * Shows each school's name in a TextRowHolder row on top of BaseRecyclerAdapter, and wires the row
 * tap to the base class's three-argument item click listener.
 */
package shared.module.app.view.adapter;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.login.LoginBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Schools of the account. A tap reports the school id, then its name.
 */
public class SchoolAdapter extends BaseRecyclerAdapter<LoginBean.DataBean.SchoolIdBean, TextRowHolder> {

    public void setItems(List<LoginBean.DataBean.SchoolIdBean> list) {
        // A one-argument form of addItems with its flag fixed to true.
        addItems(list, true);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, LoginBean.DataBean.SchoolIdBean item) {
        holder.title.setText(item.getName());
        // The id goes first: ClassListFragment switches to the school given as the first string.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item.getId(), item.getName());
            }
        });
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base adapter's context is filled in from the first parent when it is unset.
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
