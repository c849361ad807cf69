/*
 * Binds each knowledge-point bean to a shared text row, added one at a time through addData. The
 * subtitle gets the video label only when isVideo is true. A tap forwards the position, id and
 * name to the listener inherited from BaseRecyclerAdapter.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.increase.KnowledegePointBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Rows of a knowledge-point directory, added one at a time. A tap reports the id and name.
 */
public class ChapterListAdapter extends BaseRecyclerAdapter<KnowledegePointBean.DataBean, TextRowHolder> {

    public void addData(KnowledegePointBean.DataBean item) {
        appendItem(item);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, KnowledegePointBean.DataBean item) {
        holder.title.setText(item.getName());
        TextRowHolder.show(holder.subtitle, item.isVideo() ? "视频" : null);
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item.getId(), item.getName());
            }
        });
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
