/*
 * Shows TaskVideoBean.DataBean items in the VideoItemBinding row layout: a tick, a cover, a title,
 * a hit count, a duration and a divider. Each row's binding sits in a TaskVideoHolder tag, so
 * reused views are rebound instead of inflated. Every widget is set on each call, so no value from
 * an earlier item survives.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.task.TaskVideoBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.VideoItemBinding;
import app.util.TimeFormatUtils;
import com.bumptech.glide.Glide;

public class TaskVideoAdapter extends BaseListAdapter<TaskVideoBean.DataBean> {

    private static class TaskVideoHolder {
        private VideoItemBinding binding;

        public TaskVideoHolder(VideoItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskVideoHolder taskVideoHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            VideoItemBinding mBinding = VideoItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            taskVideoHolder = new TaskVideoHolder(mBinding);
            v.setTag(taskVideoHolder);
        } else {
            v = convertView;
            taskVideoHolder = (TaskVideoHolder) v.getTag();
        }


        TaskVideoBean.DataBean videoBean = items.get(position);
        // INVISIBLE rather than GONE keeps room for the tick, so checked and unchecked rows line
        // up.
        taskVideoHolder.binding.ivChecked.setVisibility(videoBean.isCheck()?View.VISIBLE:View.INVISIBLE);
        // context is filled from the parent when the first row is inflated, and Glide needs it
        // here. The placeholder stays until the cover arrives.
        Glide.with(context).load(videoBean.getCover_url()).placeholder(2131231651)
                .into(taskVideoHolder.binding.ivCover);
        taskVideoHolder.binding.tvTitle.setText(videoBean.getTitle());
        taskVideoHolder.binding.tvHits.setText("播放量：" + videoBean.getHits());
        taskVideoHolder.binding.tvDuration.setText("时长：" + TimeFormatUtils.formatDuration(videoBean.getDuration()));
        // no divider below the last item
        taskVideoHolder.binding.divider.setVisibility(items.size() - 1 == position ? View.GONE : View.VISIBLE);
        // For the divider, with 3 items only position 2 hides it, and any other position shows it
        // again.
        return v;
    }
}
