/*
 * Lists courses in a RecyclerView. Each row shows the title, a play-count label and a nested
 * ListView-style list of the course's sections. Tapping the row reports the course id and title.
 * Tapping a section reports that section's id and title through the same base item listener with
 * the course's position, so the receiver tells them apart only by the id and title it gets.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.increase.ImproveBean;

import app.ui.adapter.SectionAdapter;
import app.mvp.base.BaseListAdapter;
import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemCourseBinding;

public class CourseAdapter extends BaseRecyclerAdapter<ImproveBean.DataBean.CoursesBean, CourseAdapter.CourseViewHolder> {


    @Override
    public void bindItem(CourseViewHolder holder, final int position, final ImproveBean.DataBean.CoursesBean bean) {
        CourseViewHolder.getBinding(holder).titleText.setText(bean.getTitle());
        CourseViewHolder.getBinding(holder).hitsText.setText("播放量：" + bean.getHits());
        // A new SectionAdapter per bind keeps a recycled row from showing the previous course's
        // sections. A null or empty sections list leaves it empty.
        BaseListAdapter<ImproveBean.DataBean.CoursesBean.SectionsBean> sectionAdapter = new SectionAdapter();
        CourseViewHolder.getBinding(holder).sectionList.setAdapter(sectionAdapter);
        if (null != bean.getSections() && bean.getSections().size() > 0) {
            sectionAdapter.appendItems(bean.getSections());
        }

        // Looked up on each tap, so a listener set after binding still receives course taps.
        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean.getId(), bean.getTitle());
            }
        });

        CourseViewHolder.getBinding(holder).sectionList.setOnItemClickListener((parent, view, sectionPosition, id) -> {
            // Repeated here because the tap runs later than the bind. It keeps get from being
            // called on a null list.
            if (null != bean.getSections() && bean.getSections().size() > 0) {
                if (null != listener) {
                    // sectionPosition indexes bean.getSections() directly, because the nested
                    // adapter was filled from that list in the same order.
                    listener.onItemClick(position, bean.getSections().get(sectionPosition).getId(), bean.getSections().get(sectionPosition).getTitle());
                }
            }
        });

    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        ItemCourseBinding binding = ItemCourseBinding.inflate(LayoutInflater.from(context));
        return new CourseViewHolder(binding);
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {

        public ItemCourseBinding binding;

        public CourseViewHolder(ItemCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemCourseBinding getBinding(CourseViewHolder holder) {
            return holder.binding;
        }
    }
}
