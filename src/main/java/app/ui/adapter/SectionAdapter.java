/*
 * Numbers section titles 1, 2, 3 and so on, from ImproveBean.DataBean.CoursesBean.SectionsBean
 * items. Each row's binding is cached in a SectionHolder tag, so reused views are only rebound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.increase.ImproveBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.SectionItemBinding;

public class SectionAdapter extends BaseListAdapter<ImproveBean.DataBean.CoursesBean.SectionsBean> {

    private static class SectionHolder {
        private SectionItemBinding binding;

        public SectionHolder(SectionItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionHolder sectionHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            SectionItemBinding mBinding = SectionItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            sectionHolder = new SectionHolder(mBinding);
            v.setTag(sectionHolder);
        } else {
            v = convertView;
            sectionHolder = (SectionHolder) v.getTag();
        }

        sectionHolder.binding.tvTitle.setText(items.get(position).getTitle());
        // Fixes the title at exactly two lines, so short and long titles give rows of equal
        // height.
        sectionHolder.binding.tvTitle.setLines(2);
        // The index is position plus one, so position 0 shows "1" and position 9 shows "10".
        sectionHolder.binding.tvIndex.setText(""+(position+1));
        return v;
    }
}
