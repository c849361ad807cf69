/*
 * Renders course sections, each a row with a title, an expand arrow and a nested list of chapters
 * fed to its own CourseChapterAdapter. A row's isCheck flag sets both the arrow image and whether
 * the nested list is shown, so expanding or collapsing a row means changing that flag on the item
 * and rebinding it. Clicks go to the inherited listener with the row position, id and title.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.course.CourseDetailBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.CourseDetailItemBinding;

public class CourseDetailAdapter extends BaseRecyclerAdapter<CourseDetailBean.DataBean, CourseDetailAdapter.CourseDetailViewHolder> {
    @Override
    public void bindItem(CourseDetailAdapter.CourseDetailViewHolder holder, final int position, final CourseDetailBean.DataBean item) {
        holder.getBinding().titleText.setText(item.getTitle());

        // A fresh CourseChapterAdapter and layout manager are made on every bind. Children are
        // therefore appended to an empty adapter and never doubled, and nested scroll state does
        // not survive a rebind.
        CourseChapterAdapter adapter = new CourseChapterAdapter();
        holder.getBinding().childrenList.setAdapter(adapter);
        holder.getBinding().childrenList.setLayoutManager(new LinearLayoutManager(context));
        adapter.appendItems(item.getChildren());

        // The same flag drives this line and the next, so the arrow and the child list stay in
        // step; an unchecked row's list is GONE and takes no space.
        holder.getBinding().arrowImage.setImageResource(item.isCheck() ? R.drawable.arror_s : R.drawable.arror_n);
        holder.getBinding().childrenList.setVisibility(item.isCheck() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position passed is the one captured at this bind, not looked up when the
                // click happens.
                listener.onItemClick(position, item.getId(), item.getTitle());
            }
        });
    }

    @Override
    public CourseDetailAdapter.CourseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inherited context is filled from the first parent seen, and bindItem depends on it
        // having been set here.
        if (context == null) {
            context = parent.getContext();
        }
        return new CourseDetailViewHolder(CourseDetailItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public static class CourseDetailViewHolder extends RecyclerView.ViewHolder {
        private CourseDetailItemBinding binding;

        public CourseDetailViewHolder(CourseDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CourseDetailItemBinding getBinding() {
            return binding;
        }
    }

}
