/*
 * Shows chapters in a RecyclerView. Each row carries a nested UnitAdapter that is filled and made
 * visible only while the chapter's check flag is set. The unit data come from
 * ChapterListener.getItems() and not from the chapter bean, so every expanded chapter shows the
 * same list supplied by the host. A row tap reports the chapter position and name. Path changes,
 * from this adapter's unit callback or from UnitAdapter through notifyPath, reach the host via
 * onPathChanged.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemChapterBinding;

import io.reactivex.Observable;

import java.util.List;

public class ChapterAdapter extends BaseRecyclerAdapter<SubjectBasicBooksBean.DataBean.ChaptersBean, ChapterAdapter.ChapterViewHolder> {

    public ChapterAdapter.ChapterListener chapterListener;

    @Override
    public void bindItem(ChapterViewHolder holder, final int position, final SubjectBasicBooksBean.DataBean.ChaptersBean bean) {
        ChapterViewHolder.getBinding(holder).nameText.setText(items.get(position).getName());

        // A fresh UnitAdapter is built on every bind. Selection state therefore lives only in the
        // check flags of the shared unit list, not in any adapter.
        UnitAdapter unitAdapter = new UnitAdapter(this);
        ChapterViewHolder.getBinding(holder).unitList.setLayoutManager(new LinearLayoutManager(context));
        ChapterViewHolder.getBinding(holder).unitList.setAdapter(unitAdapter);

        // An expanded chapter (isCheck true) shows the down chevron and its unit list. A collapsed
        // one shows the up chevron with the list hidden.
        ChapterViewHolder.getBinding(holder).arrowIcon.setImageResource(items.get(position).isCheck() ? R.drawable.icon_chevron_down : R.drawable.icon_chevron_up);
        ChapterViewHolder.getBinding(holder).unitList.setVisibility(items.get(position).isCheck() ? View.VISIBLE : View.GONE);
        if (items.get(position).isCheck()) {
            // Collapsed chapters, or a missing listener or list, leave the nested adapter empty.
            if (null != chapterListener && null != chapterListener.getItems()) {
                unitAdapter.appendItems(chapterListener.getItems());
            }
        }

        holder.itemView.setOnClickListener(view -> {
            if (null != chapterListener) {
                // The position captured here is the one from the bind that set this listener.
                chapterListener.onChapterClick(position, bean.getName());
            }
        });
        // Only the clicked unit stays checked.
        unitAdapter.setOnItemClickListener((unitPosition, id, name) -> {
            // Unlike the row tap, this path dereferences chapterListener without a null check, so
            // the listener and its list must exist before a unit is tapped. All flags are cleared
            // first and the tapped one is set after, leaving exactly one checked.
            Observable.fromIterable(chapterListener.getItems()).subscribe(unit -> unit.setCheck(false));
            chapterListener.getItems().get(unitPosition).setCheck(true);
            // For example, chapter "A" and unit "B" produce the path "A/B".
            chapterListener.onPathChanged(bean.getName() + "/" + chapterListener.getItems().get(unitPosition).getName());
            unitAdapter.notifyDataSetChanged();
        });

    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        ItemChapterBinding binding = ItemChapterBinding.inflate(LayoutInflater.from(context));
        // 选择知识点的章节行不测评：卡片的查看详情 / 查看成绩不显示
        binding.detailButton.setVisibility(View.GONE);
        binding.scoreButton.setVisibility(View.GONE);
        return new ChapterViewHolder(binding);
    }

    /**
     * Entry point for UnitAdapter to report a path. It does nothing while no listener is set.
     */
    public void notifyPath(String path) {
        if (null != chapterListener) {
            chapterListener.onPathChanged(path);
        }
    }

    public void setChapterListener(ChapterAdapter.ChapterListener listener) {
        this.chapterListener = listener;
    }

    public static class ChapterViewHolder extends RecyclerView.ViewHolder {

        public ItemChapterBinding binding;

        public ChapterViewHolder(ItemChapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemChapterBinding getBinding(ChapterViewHolder holder) {
            return holder.binding;
        }
    }

    /**
     * getItems is the one unit list shared by every chapter row, so flags changed through it show
     * up in every expanded chapter.
     */
    public interface ChapterListener {
        void onChapterClick(final int position, String name);

        void onPathChanged(String path);

        List<IncreaseBean.DataBean> getItems();
    }
}
