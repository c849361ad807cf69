/*
 * Renders a section's chapter rows through ChapterItemBinding. The title colour marks the checked
 * chapter and the lock icon follows is_free. A tap publishes a ChapterSelectEvent on the default
 * EventBus, so subscribers react instead of a listener. bindItem relies on the context that
 * onCreateViewHolder sets.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.course.CourseDetailBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ChapterItemBinding;
import app.module.course.event.ChapterSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows for one section's children. A click is not sent to listener. Instead it builds a
 * ChapterSelectEvent that is handed to EventBus.
 */
public class CourseChapterAdapter extends BaseRecyclerAdapter<CourseDetailBean.DataBean.ChildrenBeanX, CourseChapterAdapter.ChapterViewHolder> {

    @Override
    public void bindItem(ChapterViewHolder holder, final int position, final CourseDetailBean.DataBean.ChildrenBeanX item) {
        // Title, colour and lock are all set on every bind, so a recycled row never keeps the
        // previous chapter's title or checked colour.
        holder.getBinding().titleText.setText(item.getTitle());
        // context is set only in this adapter's onCreateViewHolder, which runs before any bind.
        holder.getBinding().titleText.setTextColor(item.isCheck() ? context.getResources().getColor(R.color.color_136CFF) : context.getResources().getColor(R.color.color_5E5D70));
        // The lock icon is visible exactly when is_free equals "1". A null is_free throws
        // NullPointerException here.
        holder.getBinding().lockIcon.setVisibility(item.getIs_free().equals("1") ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {

            // A new event is built on every click, carrying the chapter id and the raw is_free
            // string.
            ChapterSelectEvent event = new ChapterSelectEvent();
            event.setId(item.getId());
            event.setIsFree(item.getIs_free());
            // Nothing here checks is_free before posting, so free and locked chapters both post
            // and the receiver decides what to do.
            EventBus.getDefault().post(event);
        });
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated against the parent with attach false, so the row gets the RecyclerView's layout
        // params without being added to it; RecyclerView attaches it itself.
        return new ChapterViewHolder(ChapterItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Keeps the inflated ChapterItemBinding so bindItem can reach titleText and lockIcon without
     * any findViewById.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        private ChapterItemBinding binding;

        public ChapterViewHolder(ChapterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ChapterItemBinding getBinding() {
            return binding;
        }
    }

}
