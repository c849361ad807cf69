/*
 * Binds scored child items in a RecyclerView: name, score label, a progress bar and a colour
 * scheme. A mark of 0 gives the grey untested look with an empty bar. Otherwise the score string
 * is parsed as an integer to fill the bar and choose blue or red. A row tap forwards the position,
 * id and name to the base adapter's item listener. SubjectScoreAdapter builds one of these per
 * subject row to list that subject's children.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.IncreaseBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemChildScoreBinding;

public class ChildScoreAdapter extends BaseRecyclerAdapter<IncreaseBean.DataBean.ChildrenBean, ChildScoreAdapter.ChildScoreViewHolder> {


    @Override
    public void bindItem(ChildScoreAdapter.ChildScoreViewHolder holder, final int position, final IncreaseBean.DataBean.ChildrenBean bean) {
        ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).nameText.setText(bean.getName());
        // mark == 0 means this item has not been tested yet
        if (bean.getMark() == 0) {
            // Both branches set visibility, text, text colour, progress, progress colour and track
            // colour, so a recycled holder never keeps the previous row's look.
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreMark.setVisibility(View.GONE);
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreText.setText("未测");
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.gray));
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setProgress(0);
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.blue));
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.gray_eff2));
        } else {
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreMark.setVisibility(View.VISIBLE);
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreText.setText(bean.getScore() + "分");
            // When mark is not 0, getScore must be integer text. Something like "7.5" or an empty
            // string makes parseInt throw NumberFormatException.
            ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setProgress(Integer.parseInt(bean.getScore()));
            // 60 and above is shown as a passing score
            if (Integer.parseInt(bean.getScore()) > 59) {
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.blue_2266ff));
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.blue_eff0ff));
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.blue_2266ff));
            } else {
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.red_ff323e));
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.red_ff323e));
                ChildScoreAdapter.ChildScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.red_fff6f7));
            }
        }
        // The listener is checked on each tap, so rows bound before it was set still report once
        // it is.
        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean.getId(), bean.getName());
            }
        });
    }

    @Override
    public ChildScoreAdapter.ChildScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        // Inflating against the parent without attaching gives the row the parent's layout params.
        // RecyclerView attaches the view itself.
        ItemChildScoreBinding binding = ItemChildScoreBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ChildScoreAdapter.ChildScoreViewHolder(binding);
    }

    public static class ChildScoreViewHolder extends RecyclerView.ViewHolder {

        public ItemChildScoreBinding binding;

        public ChildScoreViewHolder(ItemChildScoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemChildScoreBinding getBinding(ChildScoreViewHolder holder) {
            return holder.binding;
        }
    }
}
