/*
 * Lists edition or grade names from SetEditionGradeBean.DataBean items and marks the checked item
 * by text colour only. Each row's binding is cached in an EditionGradeHolder tag, so reused views
 * are rebound instead of inflated.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.increase.SetEditionGradeBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.EditionGradeItemBinding;

public class EditionGradeAdapter extends BaseListAdapter<SetEditionGradeBean.DataBean> {

    private static class EditionGradeHolder {
        private EditionGradeItemBinding binding;

        public EditionGradeHolder(EditionGradeItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditionGradeHolder editionGradeHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            EditionGradeItemBinding mBinding = EditionGradeItemBinding.inflate(LayoutInflater.from(context));
            v = mBinding.getRoot();
            editionGradeHolder = new EditionGradeHolder(mBinding);
            v.setTag(editionGradeHolder);
        } else {
            v = convertView;
            editionGradeHolder = (EditionGradeHolder) v.getTag();
        }
        SetEditionGradeBean.DataBean dataBean = items.get(position);
        editionGradeHolder.binding.tvName.setText(dataBean.getName());
        // Both branches set a colour, so a recycled row that was checked loses that colour when
        // bound to an unchecked item. The lookup relies on context having been filled from the
        // parent when the first row was inflated.
        if (items.get(position).isCheck()){
            editionGradeHolder.binding.tvName.setTextColor(context.getResources().getColor(2131099697));
        }else{
            editionGradeHolder.binding.tvName.setTextColor(context.getResources().getColor(2131100052));
        }
        return v;
    }
}
