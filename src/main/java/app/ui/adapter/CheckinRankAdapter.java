/*
 * Fills each row of a check-in ranking list from the inherited items list with an avatar loaded by
 * Glide, a rank number, a name and a sign-in day count. A row is inflated from a view binding only
 * when no recycled row is passed in, and the binding is kept in a ViewHolder stored as the row's
 * tag, so reused rows are rebound without inflating again.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.R;
import com.mitedor.tifen.bean.signin.CheckSigninBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemCheckinRankBinding;

import com.bumptech.glide.Glide;

public class CheckinRankAdapter extends BaseListAdapter<CheckSigninBean.DataBean.CheckRankingBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if(context==null){
                context = parent.getContext();
            }
            ItemCheckinRankBinding binding = ItemCheckinRankBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            viewHolder = new ViewHolder(binding);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default avatar resource shows until the photo loads, and loading on every bind
        // replaces whatever image a recycled row still holds.
        Glide.with(context).load(items.get(position).getPhoto()).placeholder(R.mipmap.ic_avatar_default).into(ViewHolder.getBinding(viewHolder).ivAvatar);
        // The rank comes from list order, not from the bean: position 0 is shown as 1 and position
        // 4 as 5.
        ViewHolder.getBinding(viewHolder).tvRank.setText(String.valueOf(position +1));
        ViewHolder.getBinding(viewHolder).tvName.setText(items.get(position).getName());
        ViewHolder.getBinding(viewHolder).tvDays.setText("累计签到"+items.get(position).getNum()+"天");
        return convertView;
    }
    public static class ViewHolder {
        public ItemCheckinRankBinding binding;

        public ViewHolder(ItemCheckinRankBinding binding) {
            this.binding = binding;
        }

        public static ItemCheckinRankBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
