/*
 * Abstract base for RecyclerView adapters backed by the public items list. Each add, clear or
 * remove edits that list and calls notifyDataSetChanged. onBindViewHolder looks up the item at the
 * position and passes it to the subclass's bindItem, and the click listener set here is stored for
 * subclasses to call.
 */
package app.mvp.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public List<T> items = new ArrayList<>();
    public Context context;

    public OnRecyclerItemClickListener
            listener;

    /**
     * Passes clear=false, so the item goes to the end; a null item is ignored.
     */
    public void appendItem(T item) {
        addItem(item, false);
    }

    public void addItem(T item, boolean clear) {
        if (item != null) {
            if (clear) {
                clearItems();
            }
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Passes clear=true, so the new list replaces the old one; a null list leaves everything
     * unchanged, because addItems needs a non-null list.
     */
    public void appendItems(List<T> items) {
        if (items != null) {
            addItems(items, true);
        }
    }

    public void addItems(List<T> items, boolean clear) {
        if (clear) {
            clearItems();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * List.remove(int) throws IndexOutOfBoundsException when position is outside 0 to size-1.
     */
    public void removeItem(int position) {
        if (items != null) {
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public abstract void bindItem(VH holder, int position, T item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        this.bindItem(holder, position, items.get(position));
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position, String str, String str_id);
    }


    /**
     * 为item设置监听器
     */
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

}
