/*
 * Shows subject names as selectable labels: a checked item gets color_FFFFFF text on btn_bg_1, and
 * any other gets color_333333 text on btn_bg_6. Tapping a label reports the position, id and name
 * to the inherited listener. Unlike the other adapters here, it inflates the layout directly and
 * keeps a TextView found by id rather than a generated binding.
 */
package app.ui.adapter3;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.SubjectBean;

import app.mvp.base.BaseRecyclerAdapter;

public class SubjectAdapter extends BaseRecyclerAdapter<SubjectBean.DataBean, SubjectAdapter.SubjectViewHolder> {

    @Override
    public void bindItem(final SubjectViewHolder holder, final int position, final SubjectBean.DataBean item) {
        holder.getLabel().setText(item.getName());

        // Both branches set text color and background, so a recycled label never keeps the look of
        // its previous subject.
        if (item.isCheck()) {
            holder.getLabel().setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            holder.getLabel().setBackgroundResource(R.drawable.btn_bg_1);
        } else {
            holder.getLabel().setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.getLabel().setBackgroundResource(R.drawable.btn_bg_6);
        }
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, item.getId(), item.getName());
            }
        });
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // With a null root, the layout's own layout_ attributes are ignored at inflation; the lint
        // warning for that is suppressed here.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.subject_item, null);
        return new SubjectViewHolder(view);
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            // findViewById runs once per holder, so binds reuse the same TextView; if the layout
            // has no view with id label, label is null and bindItem fails.
            label = itemView.findViewById(R.id.label);
        }

        public TextView getLabel() {
            return label;
        }
    }

}
