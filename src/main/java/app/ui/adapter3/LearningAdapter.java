/*
 * Shows learning entries, each with an icon from a drawable resource id, a title and content text.
 * Clicks go to the inherited listener with an empty id and the title, so the title is what callers
 * receive. The holder exposes its binding field directly, without a getBinding helper.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.learning.LearningBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemLearningBinding;

public class LearningAdapter extends BaseRecyclerAdapter<LearningBean, LearningAdapter.LearningViewHolder> {

    @Override public void bindItem(final LearningViewHolder holder, final int position, final LearningBean learningBean) {
        // getImageRes must be a valid drawable resource id, because setImageResource looks it up
        // in the app's resources.
        holder.binding.iconImage.setImageResource(learningBean.getImageRes());
        holder.binding.titleText.setText(learningBean.getTitle());
        holder.binding.contentText.setText(learningBean.getContent());

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The id argument is always empty here.
                listener.onItemClick(position, "", learningBean.getTitle());
            }
        });
    }

    @Override public LearningViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // context is taken from the first parent and reused.
        if (context == null) {
            context = parent.getContext();
        }
        final ItemLearningBinding binding = ItemLearningBinding.inflate(LayoutInflater.from(context));
        return new LearningViewHolder(binding);
    }


    public static class LearningViewHolder extends RecyclerView.ViewHolder {
        public ItemLearningBinding binding;

        public LearningViewHolder(final ItemLearningBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
