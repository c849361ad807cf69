/*
 * Shows credit ranking rows from GrowUpBean.DataBean.CreditsListBean items, each with a rank
 * number, a display name, a credit total and an avatar. A new row inflates a CreditsItemBinding
 * into a CreditsRankHolder tag, and reused rows are only rebound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.learning.GrowUpBean;

import app.mvp.base.BaseListAdapter;
import app.storage.UserSession;
import app.ui.binding.CreditsItemBinding;
import com.bumptech.glide.Glide;

public class CreditsRankAdapter extends BaseListAdapter<GrowUpBean.DataBean.CreditsListBean> {

    private static class CreditsRankHolder {
        private CreditsItemBinding binding;

        public CreditsRankHolder(CreditsItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditsRankHolder creditsRankHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            CreditsItemBinding mBinding = CreditsItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            creditsRankHolder = new CreditsRankHolder(mBinding);
            v.setTag(creditsRankHolder);
        } else {
            v = convertView;
            creditsRankHolder = (CreditsRankHolder) v.getTag();
        }

        // rows in this list start at rank 4
        creditsRankHolder.binding.tvRank.setText(String.valueOf(position + 4));
        // The name view goes to UserSession.bindFirstNonEmpty together with realname, nickname and
        // member_id, in that order.
        UserSession.bindFirstNonEmpty(creditsRankHolder.binding.tvName, items.get(position).getRealname(), items.get(position).getNickname(), items.get(position).getMember_id());
        creditsRankHolder.binding.tvCredits.setText(items.get(position).getCredits_total());

        // Glide loads the photo using the adapter's context and shows the placeholder until it
        // arrives. Loading into the same ImageView lets Glide replace a request still pending for
        // the row's previous item.
        Glide.with(context).load(items.get(position).getPhoto()).placeholder(2131230981)
                .into(creditsRankHolder.binding.ivAvatar);
        return v;
    }
}
