/*
 * Lists an increase chapter's courses with title and hit count through ItemCourseBinding. A tap
 * passes the position, course id and chapter id to the inherited listener. The holder's static
 * getBinding is called through the instance in bindItem and simply returns that holder's binding.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.increase.IncreaseChapterBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemCourseBinding;

/**
 * Course list showing title and play count.
 */
public class IncreaseCourseAdapter
        extends BaseRecyclerAdapter<IncreaseChapterBean.DataBean.CourseBean,
        IncreaseCourseAdapter.CourseViewHolder> {

    @Override
    public void bindItem(final CourseViewHolder holder,
                         final int position,
                         final IncreaseChapterBean.DataBean.CourseBean courseBean) {
        // Title and hit count are set on every bind, so a recycled holder shows the new course's
        // values.
        holder.getBinding(holder).titleText.setText(courseBean.getTitle());

        // Label is "播放量：" followed by hits, e.g. "播放量：120".
        holder.getBinding(holder).hitsText.setText("播放量：" + courseBean.getHits());

        holder.itemView.setOnClickListener(v -> {
            // Passes the course id and its chapter id.
            if (listener != null) {
                listener.onItemClick(position, courseBean.getId(),
                        courseBean.getChapter_id());
            }
        });
    }

    @Override
    public CourseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // context comes from the first parent and is reused.
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated without a parent, so no RecyclerView layout params are applied to the root at
        // this point.
        final ItemCourseBinding binding = ItemCourseBinding.inflate(LayoutInflater.from(context));
        return new CourseViewHolder(binding);
    }

    /**
     * Keeps the inflated ItemCourseBinding as a public field; getBinding returns that same object.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public ItemCourseBinding binding;

        public CourseViewHolder(final ItemCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemCourseBinding getBinding(final CourseViewHolder holder) {
            return holder.binding;
        }
    }
}
