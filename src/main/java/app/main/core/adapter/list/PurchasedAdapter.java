package app.main.core.adapter.list;

import android.view.ViewGroup;

import com.mitedor.tifen.activity.CourseIntroduceActivity;
import com.mitedor.tifen.bean.course.PurchasedBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Purchased special courses. A tap opens the course introduction.
 */
public class PurchasedAdapter extends BaseRecyclerAdapter<PurchasedBean.DataBean, TextRowHolder> {

    public void setData(List<PurchasedBean.DataBean> list) {
        addItems(list, true);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, PurchasedBean.DataBean item) {
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> CourseIntroduceActivity.startCourseIntroduce(item.getId()));
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
