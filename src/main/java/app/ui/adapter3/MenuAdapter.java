/*
 * Shows menu entries as a title and an icon loaded by Glide. A click passes the entry's URL as the
 * third argument of the inherited listener, with an empty id, so the caller decides how to open
 * it. Holders are created as in the other adapters here, taking context from the first parent.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.increase.MenuBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemMenuBinding;

import com.bumptech.glide.Glide;

public class MenuAdapter
        extends BaseRecyclerAdapter<MenuBean.DataBean,
        MenuAdapter.MenuViewHolder> {
    @Override
    public void bindItem(final MenuViewHolder holder,
                         final int position,
                         final MenuBean.DataBean dataBean) {
        holder.getBinding(holder).titleText.setText(dataBean.getName());
        Glide.with(context).load(dataBean.getIcon()).into(holder.getBinding(holder).iconImage);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Callers receive the URL in the slot the other adapters use for a name or title.
                listener.onItemClick(position,"",dataBean.getUrl());
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Glide needs context in bindItem, which always runs after a holder is created.
        if (context == null) {
            context = parent.getContext();
        }
        final ItemMenuBinding binding = ItemMenuBinding.inflate(LayoutInflater.from(context));
        return new MenuViewHolder(binding);
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public ItemMenuBinding binding;

        public MenuViewHolder(final ItemMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemMenuBinding getBinding(final MenuViewHolder holder) {
            return holder.binding;
        }
    }
}
