/*
 * Shows class groups as rows with a name and a checkbox, and reports checkbox clicks to the
 * ClassGroupListener given at construction. Each row's binding is cached in a ClassGroupHolder
 * tag, so recycled views are rebound rather than inflated. The checked state is read from isCheck
 * on every bind, and the adapter itself never writes it back.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.cls.ClassGroupBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ClassGroupItemBinding;

public class ClassGroupAdapter extends BaseListAdapter<ClassGroupBean.DataBean> {

    public interface ClassGroupListener {
        void onItemClick(int position, String plateId, String classId);
    }

    private static class ClassGroupHolder {
        private ClassGroupItemBinding binding;

        public ClassGroupHolder(ClassGroupItemBinding b) {
            binding = b;
        }
    }

    /**
     * May be null; clicks are then silently ignored.
     */
    public ClassGroupListener groupListener;

    public ClassGroupAdapter(ClassGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClassGroupHolder classGroupHolder;
        View v;

        ClassGroupBean.DataBean dataBean = items.get(position);
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();

            ClassGroupItemBinding mBinding = ClassGroupItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            classGroupHolder = new ClassGroupHolder(mBinding);
            v.setTag(classGroupHolder);
        } else {
            v = convertView;
            classGroupHolder = (ClassGroupHolder) v.getTag();
        }


        classGroupHolder.binding.tvName.setText(dataBean.getName());
        // The click listener is replaced on every bind, so a recycled row reports its current
        // item's position and ids, not those of the item it showed before.
        classGroupHolder.binding.checkBox.setChecked(dataBean.isCheck());
        classGroupHolder.binding.checkBox.setOnClickListener((view) -> {
            if (groupListener != null) {
                // plateId receives plate_id and classId receives id, in that order.
                groupListener.onItemClick(position, dataBean.getPlate_id(), dataBean.getId());
            }
        });


        return v;
    }

}
