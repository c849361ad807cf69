/*
 * Binds chapters into RecyclerView rows built from the same chapter item layout as the pager
 * adapter. Each row shows a name, either a score or an unassessed label, and score and detail
 * buttons that pass the chapter id to the listener set through setOnItemClickListener.
 * onCreateViewHolder inflates a binding and wraps it in ChapterHolder, and bindItem fills that
 * holder for one chapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemChapterBinding;

public class ChapterRecyclerAdapter extends BaseRecyclerAdapter<SubjectBasicBooksBean.DataBean.ChaptersBean, ChapterRecyclerAdapter.ChapterHolder> {


    public OnItemClickListener chapterListener;

    @Override
    public void bindItem(ChapterHolder holder, int position, SubjectBasicBooksBean.DataBean.ChaptersBean item) {
        // Both branches set the score text and the score button's visibility, and both listeners
        // are replaced on every bind, so a recycled holder keeps nothing from its previous
        // chapter.
        holder.getBinding().title.setText(item.getName());
        if (item.getMark().equals("1")) {
            holder.getBinding().score.setText(item.getScore() + "分");
            holder.getBinding().scoreButton.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().score.setText("未测评");
            holder.getBinding().scoreButton.setVisibility(View.GONE);
        }
        // chapterListener is read at click time. Clicks before setOnItemClickListener do nothing.
        holder.getBinding().scoreButton.setOnClickListener(v -> {
            if (chapterListener != null) {
                chapterListener.onScoreClick(item.getId());
            }
        });
        holder.getBinding().detailButton.setOnClickListener(v -> {
            if (chapterListener != null) {
                chapterListener.onDetailClick(item.getId());
            }
        });
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflating against parent with attachToParent false gives the row the parent's layout
        // params without adding it to the parent; RecyclerView adds it itself.
        ItemChapterBinding itemChapterBinding = ItemChapterBinding.inflate(LayoutInflater.from(context), parent, false);

        return new ChapterHolder(itemChapterBinding);
    }

    public interface OnItemClickListener {
        void onScoreClick(String id);

        void onDetailClick(String id);
    }

    // 设置点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.chapterListener = listener;
    }


    public static class ChapterHolder extends RecyclerView.ViewHolder {

        public ItemChapterBinding binding;

        public ChapterHolder(ItemChapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemChapterBinding getBinding() {
            return binding;
        }
    }
}
