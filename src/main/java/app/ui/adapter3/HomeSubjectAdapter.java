/*
 * Binds home subject cards through ItemSubjectBinding and routes taps by each bean's auth value
 * and its grade and edition ids. bindItem picks the icon by resource name and sets the badge and
 * grade text for the auth value. It then installs a click handler that either shows
 * PermissionPopup, opens SetEditionActivity or opens IncreaseActivity. Both the binding and the
 * click use context, which onCreateViewHolder sets before any bind.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.IncreaseActivity;
import com.mitedor.tifen.activity.SetEditionActivity;
import com.mitedor.tifen.bean.index.SubjectBean;
import com.mitedor.tifen.popup.PermissionPopup;

import com.blankj.utilcode.util.StringUtils;
import app.mvp.base.BaseRecyclerAdapter;
import app.databinding.ItemSubjectBinding;
import com.lxj.xpopup.XPopup;

/**
 * The auth value decides the badge, the fallback text and what a click opens.
 */
public class HomeSubjectAdapter extends BaseRecyclerAdapter<SubjectBean.DataBean, HomeSubjectAdapter.SubjectHolder> {
    @Override
    public void bindItem(SubjectHolder holder, int position, SubjectBean.DataBean bean) {
        // The icon is looked up by the name subject_<id>. An id with no matching drawable yields
        // 0, which leaves the icon without an image.
        int icon = context.getResources().getIdentifier("subject_" + bean.getId(), "drawable", context.getPackageName());
        holder.binding.icon.setImageResource(icon);
        holder.binding.name.setText(bean.getName());
        holder.binding.bookName.setText(bean.getBook_name());
        // Auth -1 and 1 differ only in the badge drawable, review versus formal, and both fall
        // back to "还未设置版本" when grade_name is empty. Auth 0 falls back to "还未开始学习".
        switch (bean.getAuth()) {
            // default shares the -1 branch, so any auth other than 0 or 1 shows the review badge.
            default:
            case -1:
                holder.binding.authIcon.setVisibility(View.VISIBLE);
                holder.binding.authIcon.setImageResource(R.drawable.icon_subject_review);
                if (StringUtils.isEmpty(bean.getGrade_name())) {
                    holder.binding.gradeName.setText("还未设置版本");
                } else {
                    holder.binding.gradeName.setText(bean.getGrade_name());
                }
                break;
            case 0:
                // INVISIBLE rather than GONE keeps the badge's space, so the card keeps the same
                // layout across auth values.
                holder.binding.authIcon.setVisibility(View.INVISIBLE);
                if (StringUtils.isEmpty(bean.getGrade_name())) {
                    holder.binding.gradeName.setText("还未开始学习");
                } else {
                    holder.binding.gradeName.setText(bean.getGrade_name());
                }
                break;
            case 1:
                holder.binding.authIcon.setVisibility(View.VISIBLE);
                holder.binding.authIcon.setImageResource(R.drawable.icon_subject_formal);
                if (StringUtils.isEmpty(bean.getGrade_name())) {
                    holder.binding.gradeName.setText("还未设置版本");
                } else {
                    holder.binding.gradeName.setText(bean.getGrade_name());
                }
                break;
        }
        holder.itemView.setOnClickListener(view -> {
            // auth 0 only shows the permission popup and never opens a subject page.
            if (bean.getAuth() == 0) {
                new XPopup.Builder(context).asCustom(new PermissionPopup(context)).show();
                return;
            }
            // An id that passes StringUtils.isEmpty or equals "0" counts as unset, so the user must choose an
            // edition before IncreaseActivity can open.
            if (StringUtils.isEmpty(bean.getGrade_id()) || StringUtils.isEmpty(bean.getEdition_id()) ||
                    bean.getGrade_id().equals("0") || bean.getEdition_id().equals("0")) {
                // For example, grade_id "3" with edition_id "0" lands here, not in
                // IncreaseActivity.
                SetEditionActivity.start(bean.getId());
            } else {
                // Reached only when both ids are non-empty and neither is "0", for any auth other
                // than 0.
                IncreaseActivity.newInstance(bean.getId(), bean.getGrade_id(), bean.getEdition_id());
            }
        });
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        // Inflated against the parent but not attached, so its layout params come from the
        // RecyclerView.
        ItemSubjectBinding binding = ItemSubjectBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SubjectHolder(binding);
    }

    /**
     * Exposes the binding as a public field, so bindItem sets icon, name, bookName, authIcon and
     * gradeName directly.
     */
    public static class SubjectHolder extends RecyclerView.ViewHolder {
        public ItemSubjectBinding binding;

        public SubjectHolder(ItemSubjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
