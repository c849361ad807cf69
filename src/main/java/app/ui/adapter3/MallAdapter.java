/*
 * Shows hot mall products as rows with a name, a price and an image. Unlike the listener-based
 * adapters, a click opens MallDetailActivity directly with the product id. The context stored in
 * onCreateViewHolder feeds Glide in bindItem.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.activity.shopping.MallDetailActivity;
import com.mitedor.tifen.bean.intrgral.MallBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemMallBinding;

import com.bumptech.glide.Glide;

public class MallAdapter extends BaseRecyclerAdapter<MallBean.DataBean.HotBean, MallAdapter.MallViewHolder> {
    @Override
    public void bindItem(final MallViewHolder holder, final int position, final MallBean.DataBean.HotBean hotBean) {
        holder.getBinding(holder).nameText.setText(hotBean.getName());
        holder.getBinding(holder).priceText.setText(hotBean.getPrice());
        // Glide loads the remote image into imageView and ties the request to context.
        Glide.with(context).load(hotBean.getImage_url()).into(holder.getBinding(holder).imageView);
        holder.itemView.setOnClickListener(v -> MallDetailActivity.start(hotBean.getId()));
    }

    @Override
    public MallViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // context comes from the first parent and is reused for later holders and for Glide.
        if (context == null) {
            context = parent.getContext();
        }
        final ItemMallBinding binding = ItemMallBinding.inflate(LayoutInflater.from(context));
        return new MallViewHolder(binding);
    }

    public static class MallViewHolder extends RecyclerView.ViewHolder {
        public ItemMallBinding binding;

        public MallViewHolder(final ItemMallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemMallBinding getBinding(final MallViewHolder holder) {
            return holder.binding;
        }
    }
}
