/*
 * Lists the units inside an expanded chapter. Each row shows the unit name, highlighted with an
 * indicator when checked, over a nested ChecklistAdapter of the unit's children. Selection lives
 * in the beans' check flags. Tapping a unit clears every unit and every unit's children, then
 * checks the tapped one. Tapping a child clears all units and this row's checklist before checking
 * that child. Both taps rebind the rows and report the new path to the owning ChapterAdapter
 * through notifyPath.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.increase.IncreaseBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemChildBinding;

import io.reactivex.Observable;

public class UnitAdapter extends BaseRecyclerAdapter<IncreaseBean.DataBean, UnitAdapter.UnitViewHolder> {

    /**
     * Back reference used only to report path changes up to the chapter list.
     */
    public ChapterAdapter chapterAdapter;

    public UnitAdapter(ChapterAdapter chapterAdapter) {
        this.chapterAdapter = chapterAdapter;
    }

    @Override
    public void bindItem(UnitViewHolder holder, final int position, final IncreaseBean.DataBean bean) {
        UnitViewHolder.getBinding(holder).nameText.setText(bean.getName());
        // context is set in onCreateViewHolder, which runs before any bind, so it is set by
        // the time this line runs.
        UnitViewHolder.getBinding(holder).nameText.setTextColor(bean.isCheck() ? context.getResources().getColor(R.color.colorPrimary) : context.getResources().getColor(R.color.black));
        UnitViewHolder.getBinding(holder).checkIndicator.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);

        // A fresh ChecklistAdapter per bind, so the nested list always reflects the current
        // children and flags.
        ChecklistAdapter checklistAdapter = new ChecklistAdapter();
        UnitViewHolder.getBinding(holder).childList.setLayoutManager(new LinearLayoutManager(context));
        UnitViewHolder.getBinding(holder).childList.setAdapter(checklistAdapter);
        if (null != bean.getChildren() && bean.getChildren().size() > 0) {
            checklistAdapter.appendItems(bean.getChildren());
        }

        // Selecting a unit clears every other unit and all children.
        holder.itemView.setOnClickListener(view -> {
            // Clearing comes before setting, so the tapped unit ends up as the only checked unit.
            clearChecked();
            bean.setCheck(true);
            // Clears the children of every unit, not just this one, so no child stays selected
            // once a unit is chosen.
            Observable.fromIterable(items).subscribe(new ChildrenDeselectObserver());
            // Rebinding all unit rows recreates each row's checklist adapter from the updated
            // flags.
            notifyDataSetChanged();
            checklistAdapter.notifyDataSetChanged();
            chapterAdapter.notifyPath(bean.getName());
        });
        checklistAdapter.setOnItemClickListener((childPosition, id, name) -> {
            // Only this row's checklist adapter gets clearChecked here. Children of other units
            // are not touched on this path.
            clearChecked();
            checklistAdapter.clearChecked();
            // childPosition indexes getChildren() directly because the checklist was filled from
            // that list in order. For example, unit "U" with child "C" reports the path "U/C".
            bean.getChildren().get(childPosition).setCheck(true);
            notifyDataSetChanged();
            checklistAdapter.notifyDataSetChanged();
            chapterAdapter.notifyPath(bean.getName() + "/" + bean.getChildren().get(childPosition).getName());
        });

    }

    /**
     * Does nothing for a null or empty list. Otherwise every unit's flag is cleared synchronously
     * before the method returns.
     */
    public void clearChecked() {
        if (null != items && items.size() > 0) {
            Observable.fromIterable(items).subscribe(bean -> bean.setCheck(false));
        }
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == context) {
            context = parent.getContext();
        }
        ItemChildBinding binding = ItemChildBinding.inflate(LayoutInflater.from(context));
        return new UnitViewHolder(binding);
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder {

        public ItemChildBinding binding;

        public UnitViewHolder(ItemChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemChildBinding getBinding(UnitViewHolder holder) {
            return holder.binding;
        }
    }
}
