/*
 * Lists the videos of a task result, each row showing a title and a watch time. Rows are inflated
 * once through ItemTaskVideoBinding and reused through a ViewHolder stored in the view tag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.task.TaskResultBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemTaskVideoBinding;
import app.util.TimeFormatUtils;

public class VideoAdapter extends BaseListAdapter<TaskResultBean.DataBean.VideoBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if(context==null){
                context = parent.getContext();
            }
            ItemTaskVideoBinding binding = ItemTaskVideoBinding.inflate(LayoutInflater.from(context));
            viewHolder = new ViewHolder(binding);
            convertView = binding.getRoot();
            // The tag has to be set before returning so the else branch can read the holder back
            // when this view returns as convertView; a view without it would give a null holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ViewHolder.getBinding(viewHolder).tvTitle.setText(items.get(position).getTitle());
        // formatDuration turns the bean's time value into display text, which is shown after the
        // fixed "观看" prefix.
        ViewHolder.getBinding(viewHolder).tvTime.setText("观看" + TimeFormatUtils.formatDuration(items.get(position).getTime()));
        return convertView;
    }

    public static class ViewHolder {
        public ItemTaskVideoBinding binding;

        public ViewHolder(ItemTaskVideoBinding binding) {
            this.binding = binding;
        }

        public static ItemTaskVideoBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
