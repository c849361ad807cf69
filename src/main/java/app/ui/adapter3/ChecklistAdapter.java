/*
 * Shows a list of child options as name text, a divider and a check mark, with the arrow always
 * hidden. The checked flag lives on each ChildrenBean, so bindItem reads it and clearChecked
 * resets it. Clicks go to the inherited listener with the child's id and name, and the caller
 * decides what to check.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemChildBinding;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.IncreaseBean;

import io.reactivex.Observable;

public class ChecklistAdapter
        extends BaseRecyclerAdapter<IncreaseBean.DataBean.ChildrenBean,
        ChecklistAdapter.ChecklistViewHolder> {

    /**
     * Resets every item's check flag on the calling thread, since fromIterable with no scheduler
     * emits in place before subscribe returns; rows show the change only when they are bound
     * again. A null or empty items list is skipped.
     */
    public void clearChecked() {
        if (items != null && items.size() > 0) {
            Observable.fromIterable(items).subscribe(t -> t.setCheck(false));
        }
    }

    @Override
    public void bindItem(final ChecklistViewHolder holder,
                         final int position,
                         final IncreaseBean.DataBean.ChildrenBean childrenBean) {
        holder.getBinding(holder).nameText.setText(items.get(position).getName());
        holder.getBinding(holder).divider.setVisibility(View.VISIBLE);
        // Checked items get colorAccent text and unchecked ones the note color; context is already
        // set because RecyclerView creates a holder before binding it.
        holder.getBinding(holder).nameText.setTextColor(childrenBean.isCheck()?context.getResources().getColor(R.color.colorAccent):context.getResources().getColor(R.color.note));

        // GONE rather than INVISIBLE, so an unchecked row gives up the icon's space.
        holder.getBinding(holder).checkedIcon.setVisibility(items.get(position).isCheck() ? View.VISIBLE : View.GONE);
        holder.getBinding(holder).arrowIcon.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, childrenBean.getId(), childrenBean.getName());
            }
        });
    }

    @Override
    public ChecklistViewHolder onCreateViewHolder(final ViewGroup parent,
                                                  final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemChildBinding binding = ItemChildBinding.inflate(LayoutInflater.from(context));
        return new ChecklistViewHolder(binding);
    }

    public static class ChecklistViewHolder extends RecyclerView.ViewHolder {
        public ItemChildBinding binding;

        public ChecklistViewHolder(final ItemChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemChildBinding getBinding(final ChecklistViewHolder holder) {
            return holder.binding;
        }
    }
}
