/*
 * BaseRecyclerAdapter holds the goods list and calls bindItem. Each row reuses TextRowHolder, with
 * the image, the name as title and the price shown through TextRowHolder.show on the subtitle.
 */
package e.app.core.adapter.mall;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitedor.tifen.activity.shopping.MallDetailActivity;
import com.mitedor.tifen.bean.intrgral.MallItemBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Goods grid: image, name and price. A tap opens the goods detail.
 */
public class MallItemAdapter extends BaseRecyclerAdapter<MallItemBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, MallItemBean.DataBean item) {
        holder.image.setVisibility(View.VISIBLE);
        Glide.with(context).load(item.getImage_url()).into(holder.image);
        holder.title.setText(item.getName());
        TextRowHolder.show(holder.subtitle, item.getPrice());
        holder.itemView.setOnClickListener(v -> MallDetailActivity.start(item.getId()));
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Glide.with(context) in bindItem needs this value. Rows are created before they are
        // bound, so the first parent's context is in place by then.
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
