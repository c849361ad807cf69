/*
 * Shows one subject name per list row, using the ErrorTypeItemBinding layout as the row view. Like
 * the other list adapters here, it inflates a binding only when no recycled row is passed in and
 * keeps it in a ViewHolder set as the row's tag for reuse.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.learning.SubjectBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ErrorTypeItemBinding;

public class SubjectAdapter extends BaseListAdapter<SubjectBean.DataBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // The context is taken from the parent the first time a row is inflated, and only if
            // none is set yet.
            if(context==null){
                context = parent.getContext();
            }
            ErrorTypeItemBinding binding = ErrorTypeItemBinding.inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            viewHolder =new ViewHolder(binding);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder.getBinding(viewHolder).tvName.setText(items.get(position).getName());
        return convertView;
    }
    public static class ViewHolder {
        public ErrorTypeItemBinding binding;

        public ViewHolder(ErrorTypeItemBinding binding) {
            this.binding = binding;
        }

        public static ErrorTypeItemBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
