package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.ClassMembersBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.ui.binding.ItemMemberBinding;

import com.bumptech.glide.Glide;

/**
 * Class members showing name, avatar and a role icon.
 */
public class MemberAdapter
        extends BaseRecyclerAdapter<ClassMembersBean.DataBean, MemberAdapter.MemberViewHolder> {
    @Override
    public void bindItem(final MemberViewHolder holder,
                         final int position,
                         final ClassMembersBean.DataBean dataBean) {
        holder.getBinding(holder).nameText.setText(dataBean.getRealname());
        Glide.with(context).load(dataBean.getPhoto())
                .placeholder(R.mipmap.ic_default_avatar).into(holder.getBinding(holder).avatarImage);
        // Each role flag is compared with the string "1" and must be non-null, or equals throws.
        // The checks run manager, then teacher, then master, so when several flags are set the
        // last match wins and the master icon shows. A recycled row is cleared first, so a member
        // with no role shows no icon.
        holder.getBinding(holder).roleIcon.setImageDrawable(null);
        if (dataBean.getIs_manager().equals("1")) {
            holder.getBinding(holder).roleIcon.setImageResource(R.drawable.icon_main_chat);
        }

        if (dataBean.getIs_teacher().equals("1")) {
            holder.getBinding(holder).roleIcon.setImageResource(R.drawable.icon_teacher);
        }

        if (dataBean.getIs_master().equals("1")) {
            holder.getBinding(holder).roleIcon.setImageResource(R.drawable.icon_master);
        }


        // Reports the member's user id and real name.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, dataBean.getUser_id(), dataBean.getRealname());
            }
        });
    }

    @Override
    public MemberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemMemberBinding binding = ItemMemberBinding.inflate(LayoutInflater.from(context));
        return new MemberViewHolder(binding);
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ItemMemberBinding binding;

        public MemberViewHolder(final ItemMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemMemberBinding getBinding(final MemberViewHolder holder) {
            return holder.binding;
        }
    }
}
