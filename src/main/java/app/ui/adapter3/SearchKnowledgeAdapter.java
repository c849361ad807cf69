/*
 * Shows search results for knowledge points as a single name per row. The click listener sits on
 * itemLayout inside the row, not on itemView, and reports only the position, so the position is
 * the only data a caller receives. Holder creation follows the other adapters, taking context from
 * the first parent.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.error.SearchKnowledgeBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemSearchKnowledgeBinding;

public class SearchKnowledgeAdapter
        extends BaseRecyclerAdapter<SearchKnowledgeBean.DataBean,
        SearchKnowledgeAdapter.SearchKnowledgeViewHolder> {

    @Override
    public void bindItem(final SearchKnowledgeViewHolder holder,
                         final int position,
                         final SearchKnowledgeBean.DataBean dataBean) {
        holder.getBinding(holder).nameText.setText(dataBean.getName());
        // Only taps inside itemLayout trigger this listener.
        holder.getBinding(holder).itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                // Both the id and the name are empty strings here.
                listener.onItemClick(position, "", "");
            }
        });
    }

    @Override
    public SearchKnowledgeViewHolder onCreateViewHolder(final ViewGroup parent,
                                                        final int viewType) {
        // context is taken from the first parent and reused for later holders.
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated without the parent; RecyclerView attaches the root when the row is shown.
        final ItemSearchKnowledgeBinding binding
                = ItemSearchKnowledgeBinding.inflate(LayoutInflater.from(context));
        return new SearchKnowledgeViewHolder(binding);
    }

    public static class SearchKnowledgeViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchKnowledgeBinding binding;

        public SearchKnowledgeViewHolder(final ItemSearchKnowledgeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemSearchKnowledgeBinding getBinding(final SearchKnowledgeViewHolder holder) {
            return holder.binding;
        }
    }
}
