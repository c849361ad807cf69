/*
 * Shows the sign-in reward schedule: each SignNumBean row gives its day count and points. A check
 * mark appears on the rows whose position is below the signed-day count. The caller sets that
 * count through setSignedDays, and getView reads it each time a row is bound.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.signin.CheckSigninBean;

import app.ui.binding.ItemSignInBinding;
import app.mvp.base.BaseListAdapter;

public class SignInAdapter extends BaseListAdapter<CheckSigninBean.DataBean.SignNumBean> {

    /**
     * Stays 0 until setSignedDays is called, so no row is checked. Storing a new value does not
     * refresh rows already drawn.
     */
    public int signedDays;  // 已签到的天数
    public void setSignedDays(int days) {
        this.signedDays = days;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            if (context == null) {

                context = parent.getContext();

            }
            ItemSignInBinding binding=ItemSignInBinding.inflate(LayoutInflater.from(context));

            convertView = binding.getRoot();
            holder = new ItemHolder(binding);

            convertView.setTag(holder);

        } else {

            holder = (ItemHolder) convertView.getTag();

        }

        holder.getBinding().days.setText(items.get(position).getData()+"天");
        holder.getBinding().points.setText(items.get(position).getPoint_num()+"豆");
        // Positions are 0-based: with signedDays 3, rows 0, 1 and 2 are checked, and rows from 3
        // on hide the mark while keeping its layout space.
        if (position < signedDays) {
            holder.getBinding().checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().checkMark.setVisibility(View.INVISIBLE);
        }
        return convertView;

    }

    public static class ItemHolder {

        public ItemSignInBinding binding;

        public ItemHolder(ItemSignInBinding binding) {
            this.binding = binding;
        }

        public ItemSignInBinding getBinding() {
            return binding;
        }

    }
}
