package app.core.main.adapter.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitedor.tifen.bean.feedback.FeedBackBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Parts of one feedback in the order added: type 0 text, 1 image, anything else audio.
 */
public class FeedBackAdapter extends BaseRecyclerAdapter<FeedBackBean, TextRowHolder> {

    public FeedBackAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list, not a copy.
     */
    public List<FeedBackBean> getItems() {
        return items;
    }

    public void addItem(FeedBackBean item) {
        appendItem(item);
    }

    @Override
    public void bindItem(TextRowHolder holder, int position, FeedBackBean item) {
        holder.image.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        if (item.getType() == 0) {
            holder.title.setText(item.getText());
        } else if (item.getType() == 1) {
            holder.title.setText("[图片]");
            Glide.with(context).load(item.getUrl()).into(holder.image);
        } else {
            holder.title.setText("[语音]");
        }
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextRowHolder(parent);
    }
}
