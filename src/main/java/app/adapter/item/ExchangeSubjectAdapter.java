/*
 * Lists exchangeable subjects by name, one recycled ItemSubjectBinding row per SubjectsBean, with
 * the subject card part hidden. The item's isCheck flag decides whether the name gets the checked
 * background and text colour or the unchecked pair. Both branches set both values, so a reused row
 * never keeps the other state.
 */
package app.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.ExchangeBean;

import app.ui.binding.ItemSubjectBinding;
import app.mvp.base.BaseListAdapter;

public class ExchangeSubjectAdapter extends BaseListAdapter<ExchangeBean.DataBean.SubjectsBean> {

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;

        if (convertView == null) {

            // context comes from the first parent and is reused for inflation and for colour
            // lookups below.
            if (context == null) {

                context = parent.getContext();

            }
            ItemSubjectBinding binding=   ItemSubjectBinding.inflate(LayoutInflater.from(context));
            // 兑换服务只显示科目名：首页学科卡片的部分不显示
            binding.subjectCard.setVisibility(View.GONE);
            convertView = binding.getRoot();
            holder = new ItemHolder(binding);

            convertView.setTag(holder);

        } else {

            // Only rows built in the branch above hide subjectCard. A recycled row stays that way
            // because getView never shows the card again.
            holder = (ItemHolder) convertView.getTag();

        }

        // The item is read once per bind and used for both the name and the checked state.
        ExchangeBean.DataBean.SubjectsBean item =  items.get(position);

        holder.getBinding().subjectName.setText( item.getName());
        // Selection only changes appearance here; no click handling is set on the row.
        if (item.isCheck()) {
            holder.getBinding().subjectName.setBackgroundResource(2131231489);
            holder.getBinding().subjectName.setTextColor(context.getResources().getColor(2131100100));

        } else {
            holder.getBinding().subjectName.setBackgroundResource(2131231547);
            holder.getBinding().subjectName.setTextColor(context.getResources().getColor(2131099747));

        }

        return convertView;

    }


    public static class ItemHolder {

        public ItemSubjectBinding binding;

        public ItemHolder(ItemSubjectBinding binding) {
            this.binding = binding;
        }

        public ItemSubjectBinding getBinding() {
            return binding;
        }


    }

}
