package app.main.core.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.error.SearchKnowledgeBean;

import java.util.List;

import app.mvp.base.BaseRecyclerAdapter;

/**
 * Checkable knowledge points. A tap toggles the box and reports it; the caller updates the beans.
 */
public class KnowledgePointAdapter extends BaseRecyclerAdapter<SearchKnowledgeBean.DataBean, KnowledgePointAdapter.CheckHolder> {

    public OnCheckListener checkListener;

    public interface OnCheckListener {
        void onCheck(int position, CheckBox view);
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setData(List<SearchKnowledgeBean.DataBean> list) {
        addItems(list, true);
    }

    public void clear() {
        clearItems();
    }

    @Override
    public void bindItem(CheckHolder holder, int position, SearchKnowledgeBean.DataBean item) {
        holder.check.setText(item.getName());
        holder.check.setChecked(item.isCheck());
        holder.check.setOnClickListener(v -> {
            if (checkListener != null) {
                checkListener.onCheck(position, holder.check);
            }
        });
    }

    @Override
    public CheckHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new CheckHolder(LayoutInflater.from(context).inflate(R.layout.item_knowledge_check, parent, false));
    }

    public static class CheckHolder extends RecyclerView.ViewHolder {
        public CheckBox check;

        public CheckHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView;
        }
    }
}
