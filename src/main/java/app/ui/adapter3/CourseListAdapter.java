/*
 * Shows a course catalogue in which each row loads a cover image with Glide, sets the title, shows
 * a new tag when is_new equals 1, and builds an info line of lesson count and participant count.
 * Clicks give the listener the course's auth value, id and title, not a position.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.bean.course.CourseListBean;

import com.bumptech.glide.Glide;
import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.CourseListItemBinding;

public class CourseListAdapter extends BaseRecyclerAdapter<CourseListBean.DataBean, CourseListAdapter.CourseListViewHolder> {

    @Override
    public void bindItem(CourseListViewHolder holder, int position, final CourseListBean.DataBean item) {
        // Glide cancels any earlier load aimed at the same image view, so a recycled row does not
        // end up with the previous course's cover.
        Glide.with(context).load(item.getCover_url()).into(holder.getBinding().coverImage);
        holder.getBinding().titleText.setText(item.getTitle());
        // INVISIBLE keeps the tag's space, so titles line up whether or not the tag is shown.
        holder.getBinding().newTag.setVisibility(item.getIs_new() == 1 ? View.VISIBLE : View.INVISIBLE);

        // With lesson_num "12" and plan_num "300", the text reads "12课时   \t300人已参加"; nothing
        // reaches the view until create() runs.
        SpanUtils span = SpanUtils.with(holder.getBinding().infoText);
        span.append(item.getLesson_num());
        span.append("课时   \t");
        span.append(item.getPlan_num());
        span.append("人已参加");
        span.create();

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item.getAuth(), item.getId(), item.getTitle());
            }
        });
    }

    @Override
    public CourseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new CourseListViewHolder(CourseListItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public static class CourseListViewHolder extends RecyclerView.ViewHolder {
        private CourseListItemBinding binding;

        public CourseListViewHolder(CourseListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CourseListItemBinding getBinding() {
            return binding;
        }
    }

}
