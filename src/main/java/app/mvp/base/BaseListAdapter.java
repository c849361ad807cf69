/*
 * Abstract base for ListView adapters whose rows live in the public items list that subclasses
 * render. addItems and clearItems change that list and call notifyDataSetChanged so the list
 * redraws. getCount, getItem and getItemId read rows by position, and the click listener set here
 * is stored for subclasses to call.
 */
package app.mvp.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {

    public List<E> items = new ArrayList<>();
    public Context context;

    public OnListItemClickListener
            listener;

    /**
     * Passes clear=true, so existing rows are dropped before the new ones are added; a null list
     * just empties the adapter.
     */
    public void appendItems(List<E> items) {
        addItems(items, true);
    }

    public void addItems(List<E> items, boolean clear) {
        if (clear) {
            clearItems();
        }
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    public interface OnListItemClickListener {
        void onItemClick(int position, String str, String str_id);
    }


    /**
     * 为item设置监听器
     */
    public void setOnItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }
}
