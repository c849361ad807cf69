/*
 * Lists learning sections by name for top-level DataBean items. It uses the same row layout and
 * selected/unselected backgrounds as LearningChildAdapter. Rows are inflated once, tagged with
 * their ItemHolder and reused. getView sets the name and picks the background from isCheck on
 * every call, so a recycled row never keeps the previous section's state.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.learning.LearningSectionBean;

import app.ui.binding.ItemLearningBinding2;
import app.mvp.base.BaseListAdapter;

public class LearningSectionAdapter extends BaseListAdapter<LearningSectionBean.DataBean> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LearningSectionAdapter.ItemHolder holder = null;

        if (convertView == null) {

            // context comes from the first parent and is reused for every inflation.
            if (context == null) {

                context = parent.getContext();

            }
            ItemLearningBinding2 binding=ItemLearningBinding2.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            holder = new ItemHolder(binding);

            convertView.setTag(holder);

        } else {

            // The tag set at creation is always an ItemHolder, so this cast holds for every row
            // this adapter made.
            holder = (ItemHolder) convertView.getTag();

        }
        holder.getBinding().name.setText(items.get(position).getName());
        if (items.get(position).isCheck()) {
            holder.getBinding().name.setBackgroundResource(2131231483);
        } else {
            holder.getBinding().name.setBackgroundResource(2131231473);
        }
        return convertView;

    }


    public static class ItemHolder {

        public ItemLearningBinding2 binding;

        public ItemHolder(ItemLearningBinding2 binding) {
            this.binding = binding;
        }

        public ItemLearningBinding2 getBinding() {
            return binding;
        }

    }

}
