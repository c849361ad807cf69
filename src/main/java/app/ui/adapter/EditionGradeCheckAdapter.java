/*
 * Binds a list of edition/grade options to rows of the image-text layout and reuses convert views
 * through a ViewHolder held in the tag. Each bind sets the name. It then shows or hides the check
 * icon and recolours the title from the item's isCheck flag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemImageTextBinding;

/**
 * Edition/grade options. An item whose isCheck is true shows the check icon and a color_E95641
 * title; other items get color_3A3A3A.
 */
public class EditionGradeCheckAdapter extends BaseListAdapter<SetEditionGradeBean.DataBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // context is filled from the first parent only while it is null and is then kept; the
            // colour lookups below need it.
            if(context==null){
                context = parent.getContext();
            }
            // Inflated without a parent, so the row root gets no layout params from the list.
            ItemImageTextBinding binding = ItemImageTextBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            // Storing the holder as the tag lets a recycled convertView skip inflation and view
            // lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // items is indexed by position, so position must be within its size.
        ViewHolder.getBinding(viewHolder).tvTitle.setText(items.get(position).getName());
        // Both branches set the icon and the title color, because a recycled row may still carry
        // the other state. INVISIBLE keeps the icon's space, so titles stay aligned between
        // checked and unchecked rows.
        if (items.get(position).isCheck()) {
            ViewHolder.getBinding(viewHolder).ivCheck.setVisibility(View.VISIBLE);
            ViewHolder.getBinding(viewHolder).tvTitle.setTextColor(context.getResources().getColor(R.color.color_E95641));
        } else {
            ViewHolder.getBinding(viewHolder).ivCheck.setVisibility(View.INVISIBLE);
            ViewHolder.getBinding(viewHolder).tvTitle.setTextColor(context.getResources().getColor(R.color.color_3A3A3A));
        }
        return convertView;
    }
    /**
     * Holds the row's binding, so each recycled row reaches its views without new lookups.
     */
    public static class ViewHolder {
        public ItemImageTextBinding binding;

        public ViewHolder(ItemImageTextBinding binding) {
            this.binding = binding;
        }

        public static ItemImageTextBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
