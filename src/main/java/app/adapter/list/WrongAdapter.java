package app.adapter.list;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.index.WrongBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Home grid of recent wrong questions per subject: subject name and count.
 */
public class WrongAdapter extends BaseRecyclerAdapter<WrongBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, WrongBean.DataBean item) {
        holder.title.setText(item.getName());
        TextRowHolder.show(holder.subtitle, item.getNum() + "题");
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
