/*
 * Draws a bar chart where each item is one month column of three bars (left, content and right),
 * each with a value label and a color string taken from the item. Bar heights are scaled on every
 * bind against the largest left value across the whole inherited items list. A column's height
 * therefore depends on all the data, and existing columns are rescaled only when they are rebound
 * after the list changes.
 */
package app.ui.adapter3;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.GrowUpChartBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.GrowUpChartItemBinding;

public class GrowUpChartAdapter extends BaseRecyclerAdapter<GrowUpChartBean, GrowUpChartAdapter.GrowUpChartViewHolder> {

    @Override
    public void bindItem(GrowUpChartViewHolder holder, int position, GrowUpChartBean item) {
        holder.binding.leftText.setText(String.valueOf(item.getLeft()));
        holder.binding.contentText.setText(String.valueOf(item.getContent()));
        holder.binding.rightText.setText(String.valueOf(item.getRight()));

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as an
        // empty one.
        holder.binding.leftBar.setBackgroundColor(Color.parseColor(item.getLeftColor()));
        holder.binding.contentBar.setBackgroundColor(Color.parseColor(item.getContentColor()));
        holder.binding.rightBar.setBackgroundColor(Color.parseColor(item.getRightColor()));

        // Keeps the text from the sixth character on; a month string shorter than five characters
        // throws.
        String month = item.getMonth().substring(5);
        holder.binding.monthText.setText(month);

        //计算图的高度
        int max = 0;
        // Only left values set the scale, and the scan covers the full list on each bind. Content
        // or right values above that maximum give bars taller than 220.
        for(int i=0;i<items.size();i++){
            max = Math.max(items.get(i).getLeft(), max);
        }
        // A zero value, or a zero maximum, gets 5 so its bar stays visible. Otherwise height =
        // value / max * 220. For example, with max 40 and left 10, the height is 55.
        float leftHeight = (max == 0 || items.get(position).getLeft() == 0) ? 5F : items.get(position).getLeft() / (float) max * 220F;
        float contentHeight = (max == 0 || items.get(position).getContent() == 0) ? 5F : items.get(position).getContent() / (float) max * 220F;
        float rightHeight = (max == 0 || items.get(position).getRight() == 0) ? 5F : items.get(position).getRight() / (float) max * 220F;
        if (leftHeight == 0){
            contentHeight = 0F;
            rightHeight = 0F;
        }
        holder.binding.leftBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) leftHeight));
        // leftHeight is truncated before the difference is subtracted, so with leftHeight 55.5 and
        // contentHeight 30 the bar is (int) 29.5, which is 29.
        holder.binding.contentBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((int) leftHeight - (leftHeight - contentHeight) )));
        holder.binding.rightBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((int) leftHeight - (leftHeight - rightHeight) )));

        // The root was inflated without a parent, so its XML layout params were not applied; these
        // replace them on every bind with wrap width, match height and weight 1.
        holder.binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
    }

    @Override
    public GrowUpChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new GrowUpChartViewHolder(GrowUpChartItemBinding.inflate(LayoutInflater.from(context)));
    }

    public static class GrowUpChartViewHolder extends RecyclerView.ViewHolder {
        public GrowUpChartItemBinding binding;

        public GrowUpChartViewHolder(GrowUpChartItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
