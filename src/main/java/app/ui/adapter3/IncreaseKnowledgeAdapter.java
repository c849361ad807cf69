/*
 * Renders an increase chapter's knowledge points through ItemKnowledgeBinding. Each row shows the
 * name, a SpanUtils-built percentage label and a progress bar from the same percent string. An
 * empty percent counts as 0 for both the label and the bar. A tap sends the position, knowledge id
 * and chapter id to the inherited listener.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.bean.increase.IncreaseChapterBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemKnowledgeBinding;

import com.blankj.utilcode.util.StringUtils;

/**
 * Knowledge points with a mastery percentage, shown both as text and as a progress bar.
 */
public class IncreaseKnowledgeAdapter
        extends BaseRecyclerAdapter<IncreaseChapterBean.DataBean.KnowledgeBean,
        IncreaseKnowledgeAdapter.KnowledgeViewHolder> {
    @Override
    public void bindItem(final KnowledgeViewHolder holder,
                         final int position,
                         final IncreaseChapterBean.DataBean.KnowledgeBean knowledgeBean) {
        holder.getBinding(holder).titleText.setText(knowledgeBean.getName());

        // Builds "掌握度：" + percent + "%". When StringUtils.isEmpty is true for the percent, "0" is shown instead,
        // giving "掌握度：0%".
        SpanUtils utils = SpanUtils.with(holder.getBinding(holder).percentText);
        utils.append("掌握度：");
        utils.append(StringUtils.isEmpty(knowledgeBean.getPercent()) ? "0" : knowledgeBean.getPercent());
        utils.append("%");
        // create() writes the appended pieces into percentText; until it runs, the label built by
        // SpanUtils.with is not shown.
        utils.create();

        // When StringUtils.isEmpty is false, the percent must parse as an integer. For example, "75" gives
        // progress 75, while "75.5" throws NumberFormatException.
        holder.getBinding(holder).progressBar.setProgress(StringUtils.isEmpty(knowledgeBean.getPercent())
                ? 0
                : Integer.parseInt(knowledgeBean.getPercent()));

        // Passes the knowledge id and its chapter id.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Uses the same argument order as IncreaseCourseAdapter: position, item id, then
                // chapter id.
                listener.onItemClick(position, knowledgeBean.getId(), knowledgeBean.getChapter_id());
            }
        });
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated without a parent, like IncreaseCourseAdapter, so the root gets no RecyclerView
        // layout params here.
        final ItemKnowledgeBinding binding = ItemKnowledgeBinding.inflate(LayoutInflater.from(context));
        return new KnowledgeViewHolder(binding);
    }

    /**
     * Holds ItemKnowledgeBinding as a public field, which bindItem reads through the static
     * getBinding.
     */
    public static class KnowledgeViewHolder extends RecyclerView.ViewHolder {
        public ItemKnowledgeBinding binding;

        public KnowledgeViewHolder(final ItemKnowledgeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemKnowledgeBinding getBinding(final KnowledgeViewHolder holder) {
            return holder.binding;
        }
    }
}
