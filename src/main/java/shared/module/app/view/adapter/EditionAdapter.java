/*
 * Binds each edition's name into a TextRowHolder row, red when isCheck() is true and dark grey
 * otherwise. Every row tap goes to one listener with the position, the holder and the clicked
 * view. Nothing here changes the check flags; the colours change once the flags do and the rows
 * are bound again.
 */
package shared.module.app.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import java.util.ArrayList;
import java.util.List;

import app.mvp.base.TextRowHolder;

/**
 * Edition choices; the checked one is red. Not a BaseRecyclerAdapter: its click listener has
 * another shape, and a second three-argument setOnItemClickListener would make lambdas ambiguous.
 */
public class EditionAdapter extends RecyclerView.Adapter<TextRowHolder> {

    public List<SetEditionGradeBean.DataBean> items = new ArrayList<>();
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextRowHolder holder, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list, so check flags it changes show on the next notifyDataSetChanged.
     */
    public void setItems(List<SetEditionGradeBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list from setItems shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TextRowHolder holder, int position) {
        SetEditionGradeBean.DataBean item = items.get(position);
        holder.title.setText(item.getName());
        holder.title.setTextColor(item.isCheck() ? Color.parseColor("#E95641") : Color.parseColor("#333333"));
        // The position is captured at bind time, while the listener field is read at click time,
        // so a listener set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, holder, v);
            }
        });
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }
}
