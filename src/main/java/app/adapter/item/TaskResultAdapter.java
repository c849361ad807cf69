/*
 * Shows task result questions as numbered cells from IsRightBean items and reuses each cell's
 * binding through the view tag. The answered flag is an int and the right flag a boolean; together
 * they choose the number background and status icon. A tap on the cell opens the question's URL in
 * the web view activity.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.bean.task.TaskResultBean;

import app.ui.binding.ItemQuestionBinding;
import app.mvp.base.BaseListAdapter;
import app.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;

public class TaskResultAdapter extends BaseListAdapter<TaskResultBean.DataBean.IsRightBean> {


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            if (context == null) {

                context = parent.getContext();

            }
            ItemQuestionBinding binding = ItemQuestionBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            holder = new ItemHolder(binding);

            convertView.setTag(holder);

        } else {

            holder = (ItemHolder) convertView.getTag();

        }


        // Labels are 1-based: position 0 shows 1.
        holder.getBinding().numberText.setText(String.valueOf(position + 1));
        // is_answerd 0 hides the status icon but keeps its space. Any other value, not only 1,
        // counts as answered.
        if (items.get(position).getIs_answerd() == 0) {
            holder.getBinding().statusIcon.setVisibility(View.INVISIBLE);
            holder.getBinding().numberText.setBackgroundResource(2131231525);
        } else {
            holder.getBinding().statusIcon.setVisibility(View.VISIBLE);
            // true maps to the resource pair CutWrongAdapter uses for is_right 1, and false to its
            // other pair.
            holder.getBinding().numberText.setBackgroundResource(items.get(position).isIs_right()?2131231519:2131231518);
            holder.getBinding().statusIcon.setImageResource(items.get(position).isIs_right()?2131230827:2131230826);
        }
        // The listener reads items by the captured position when tapped, not when bound.
        holder.getBinding().container.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(items.get(position).getUrl())) {
                // The encoded URL is appended after "#" of the bundled page. The page opens only
                // when StringUtils.isEmpty returns false for it.
                X5WebViewActivity.open("file:///android_asset/www/index.html#"+PhoneUtils.routeOf(items.get(position).getUrl()));
            }
        });

        return convertView;

    }


    public static class ItemHolder {

        public ItemQuestionBinding binding;

        public ItemHolder(ItemQuestionBinding binding) {
            this.binding = binding;
        }

        public ItemQuestionBinding getBinding() {
            return binding;
        }

    }

}
