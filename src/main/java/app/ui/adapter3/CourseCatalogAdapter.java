/*
 * Shows each catalogue entry's title in a shared text row with no click handling; context is
 * captured from the first parent in onCreateViewHolder.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.course.CourseInfoBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Course catalogue: one title per entry.
 */
public class CourseCatalogAdapter extends BaseRecyclerAdapter<CourseInfoBean.DataBean.DirBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, CourseInfoBean.DataBean.DirBean item) {
        holder.title.setText(item.getTitle());
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
