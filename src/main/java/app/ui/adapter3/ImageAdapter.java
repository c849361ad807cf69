/*
 * Shows picked images from local file paths, each with a delete button. The inherited items list
 * holds the paths; removeItem and replaceItem edit it and refresh every row, and getItems hands
 * the list to callers.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemImageBinding;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ImageAdapter
        extends BaseRecyclerAdapter<String, ImageAdapter.ImageViewHolder> {

    /**
     * A full refresh is needed because each delete listener captured its row's position; rebinding
     * gives the shifted rows their new positions.
     */
    @Override
    public void removeItem(final int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removing and then inserting at the same index keeps the order; position must be in range or
     * remove throws.
     */
    public void replaceItem(final String path, final int position) {
        items.remove(position);
        items.add(position, path);
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, not a copy.
     */
    public List<String> getItems() {
        return items;
    }

    @Override
    public void bindItem(final ImageAdapter.ImageViewHolder holder,
                         final int position,
                         final String path) {
        // Glide loads the image from the file path on disk.
        Glide.with(context)
                .load(new File(path)).into(holder.getBinding(holder).imageView);
        holder.getBinding(holder).deleteButton.setOnClickListener(v -> removeItem(position));
    }

    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemImageBinding binding
                = ItemImageBinding.inflate(LayoutInflater.from(context));
        return new ImageViewHolder(binding);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ItemImageBinding binding;

        public ImageViewHolder(final ItemImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemImageBinding getBinding(final ImageViewHolder holder) {
            return holder.binding;
        }
    }
}
