/*
 * Binds subject rows. Each row has its own score display with the same untested, blue and red
 * rules as ChildScoreAdapter, and a nested ChildScoreAdapter listing the subject's children, or an
 * empty view when there are none. Two routes lead to the one OnItemNextClickListener: the next
 * button sends the subject's id, and tapping a child sends that child's id. The receiver sees only
 * the id, not which route produced it.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.IncreaseBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemSubjectScoreBinding;

public class SubjectScoreAdapter extends BaseRecyclerAdapter<IncreaseBean.DataBean, SubjectScoreAdapter.SubjectScoreViewHolder> {

    /**
     * Single receiver for both subject and child ids. The next button checks it for null and the
     * child-tap path does not.
     */
    public OnItemNextClickListener nextClickListener;

    public void setOnItemNextClickListener(OnItemNextClickListener listener) {
        this.nextClickListener = listener;
    }

    @Override
    public void bindItem(SubjectScoreViewHolder holder, final int position, final IncreaseBean.DataBean bean) {
        SubjectScoreViewHolder.getBinding(holder).nameText.setText(bean.getName());

        // Built anew on every bind, so a recycled row never keeps the previous subject's children.
        ChildScoreAdapter childAdapter = new ChildScoreAdapter();
        SubjectScoreViewHolder.getBinding(holder).childList.setAdapter(childAdapter);
        SubjectScoreViewHolder.getBinding(holder).childList.setLayoutManager(new LinearLayoutManager(context));
        // Exactly one of the child list and the empty view is visible after this. For example,
        // null or zero children show only the empty view.
        if (null != bean.getChildren() && bean.getChildren().size() > 0) {
            childAdapter.appendItems(bean.getChildren());
            SubjectScoreViewHolder.getBinding(holder).childList.setVisibility(View.VISIBLE);
            SubjectScoreViewHolder.getBinding(holder).emptyView.setVisibility(View.GONE);
        } else {
            SubjectScoreViewHolder.getBinding(holder).childList.setVisibility(View.GONE);
            SubjectScoreViewHolder.getBinding(holder).emptyView.setVisibility(View.VISIBLE);
        }

        // mark == 0 means the subject has not been tested yet
        if (bean.getMark() == 0) {
            // Every branch sets visibility, text, text colour, progress, progress colour and track
            // colour, so nothing leaks from a recycled row.
            SubjectScoreViewHolder.getBinding(holder).scoreMark.setVisibility(View.GONE);
            SubjectScoreViewHolder.getBinding(holder).scoreText.setText("未测");
            SubjectScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.gray));
            SubjectScoreViewHolder.getBinding(holder).scoreProgress.setProgress(0);
            SubjectScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.blue));
            SubjectScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.gray_eff2));
        } else {
            SubjectScoreViewHolder.getBinding(holder).scoreMark.setVisibility(View.VISIBLE);
            SubjectScoreViewHolder.getBinding(holder).scoreText.setText(bean.getScore() + "分");
            // When mark is not 0, the score must be integer text. For example, "59" fails the > 59
            // test and turns red, "60" turns blue, and non-numeric text throws
            // NumberFormatException.
            SubjectScoreViewHolder.getBinding(holder).scoreProgress.setProgress(Integer.parseInt(bean.getScore()));
            // 60 and above is shown as a passing score
            if (Integer.parseInt(bean.getScore()) > 59) {
                SubjectScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.blue_2266ff));
                SubjectScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.blue_eff0ff));
                SubjectScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.blue_2266ff));
            } else {
                SubjectScoreViewHolder.getBinding(holder).scoreText.setTextColor(context.getResources().getColor(R.color.red_ff323e));
                SubjectScoreViewHolder.getBinding(holder).scoreProgress.setProgressColor(context.getResources().getColor(R.color.red_ff323e));
                SubjectScoreViewHolder.getBinding(holder).scoreProgress.setTrackColor(context.getResources().getColor(R.color.red_fff6f7));
            }
        }

        // The child tap passes only the child id and calls nextClickListener directly, so the
        // listener must be set before any child is tapped.
        childAdapter.setOnItemClickListener((childPosition, id, name) -> nextClickListener.onItemClick(id));

        // The listener is checked when tapped, so setting it after binding still works for this
        // button.
        SubjectScoreViewHolder.getBinding(holder).nextButton.setOnClickListener(view -> {
            if (null != nextClickListener) {
                nextClickListener.onItemClick(bean.getId());
            }
        });

    }

    @Override
    public SubjectScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        // Inflating with the parent but not attaching applies the parent's layout params.
        // RecyclerView adds the view itself.
        ItemSubjectScoreBinding binding = ItemSubjectScoreBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SubjectScoreViewHolder(binding);
    }

    public static class SubjectScoreViewHolder extends RecyclerView.ViewHolder {

        public ItemSubjectScoreBinding binding;

        public SubjectScoreViewHolder(ItemSubjectScoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemSubjectScoreBinding getBinding(SubjectScoreViewHolder holder) {
            return holder.binding;
        }
    }

    /**
     * Receives either a subject id or a child id.
     */
    public interface OnItemNextClickListener {
        void onItemClick(String id);
    }
}
