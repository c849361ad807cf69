/*
 * Binds purchase-record rows in a ListView-style list: item name, price text and an image loaded
 * from the item's URL. A row view is inflated only when no convertView is offered, and its holder
 * rides in the view's tag. Every bind reads the item at the given position fresh from items.
 */
package app.ui.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.intrgral.MallRecordBean;

import com.bumptech.glide.Glide;
import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemMallRecordBinding;

public class MallRecordAdapter extends BaseListAdapter<MallRecordBean.DataBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallRecordViewHolder holder = null;
        if (null == convertView) {
            // The context is lazily taken from the first parent and reused for both inflation and
            // image loading.
            if (null == context) {
                context = parent.getContext();
            }
            ItemMallRecordBinding binding = ItemMallRecordBinding.inflate(LayoutInflater.from(context));
            holder = new MallRecordViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (MallRecordViewHolder) convertView.getTag();
        }
        MallRecordViewHolder.getBinding(holder).nameText.setText(items.get(position).getItem_name());
        MallRecordViewHolder.getBinding(holder).priceText.setText(items.get(position).getPrice());
        // Glide cancels any earlier request on the same ImageView, so a recycled row won't later
        // show the image it was first bound to.
        Glide.with(context).load(items.get(position).getImage_url()).into(MallRecordViewHolder.getBinding(holder).itemImage);
        return convertView;
    }

    public static class MallRecordViewHolder {
        public ItemMallRecordBinding binding;

        public MallRecordViewHolder(ItemMallRecordBinding binding) {
            this.binding = binding;
        }

        public static ItemMallRecordBinding getBinding(MallRecordViewHolder holder) {
            return holder.binding;
        }
    }
}
