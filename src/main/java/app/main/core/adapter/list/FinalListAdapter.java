package app.main.core.adapter.list;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.increase.FinalListBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Past final-review rounds: title and time.
 */
public class FinalListAdapter extends BaseRecyclerAdapter<FinalListBean.ListBean, TextRowHolder> {

    public void setData(List<FinalListBean.ListBean> list) {
        addItems(list, true);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, FinalListBean.ListBean item) {
        holder.title.setText(item.getTitle());
        TextRowHolder.show(holder.subtitle, item.getCreate_time());
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
