/*
 * Binds knowledge-point rows: the name, a mastery label built with SpanUtils, and a progress bar
 * showing the same percentage. A missing percent is treated as 0 in both the label and the bar. A
 * row tap sends the position, the item id and its knowledge_id to the base adapter's item
 * listener.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.bean.increase.ImproveBean;

import com.blankj.utilcode.util.StringUtils;
import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemKnowledgeBinding;

public class KnowledgeAdapter extends BaseRecyclerAdapter<ImproveBean.DataBean.KnowledgesBean, KnowledgeAdapter.KnowledgeViewHolder> {

    @Override
    public void bindItem(KnowledgeViewHolder holder, final int position, final ImproveBean.DataBean.KnowledgesBean bean) {
        KnowledgeViewHolder.getBinding(holder).nameText.setText(bean.getName());

        SpanUtils spanUtils = SpanUtils.with(KnowledgeViewHolder.getBinding(holder).percentText);
        spanUtils.append("掌握度：");
        // StringUtils.isEmpty treats null and "" alike. For example, percent "80" yields the label
        // "掌握度：80%", and null yields "掌握度：0%".
        spanUtils.append(!StringUtils.isEmpty(bean.getPercent()) ? bean.getPercent() : "0");
        spanUtils.append("%");
        // create() writes the built text into the TextView passed to with(). Without it the label
        // stays unchanged.
        spanUtils.create();
        // A non-empty percent must be integer text. "80" gives progress 80, while "80.5" would
        // make parseInt throw.
        KnowledgeViewHolder.getBinding(holder).progressBar.setProgress(!StringUtils.isEmpty(bean.getPercent()) ? Integer.parseInt(bean.getPercent()) : 0);

        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemClick(position, bean.getId(), bean.getKnowledge_id());
            }
        });
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        ItemKnowledgeBinding binding = ItemKnowledgeBinding.inflate(LayoutInflater.from(context));
        return new KnowledgeViewHolder(binding);
    }

    public static class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        public ItemKnowledgeBinding binding;

        public KnowledgeViewHolder(ItemKnowledgeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemKnowledgeBinding getBinding(KnowledgeViewHolder holder) {
            return holder.binding;
        }
    }
}
