/*
 * Binds homework items into list rows that show subject, type tag, question count, video count, a
 * status badge styled by its text, and the assign and due times. create_time and deadline arrive
 * as epoch seconds. A tap on a completed item opens TaskResultActivity, an item with videos opens
 * HomeworkVideoActivity, and any other item goes to the listener. sourceTag is passed unchanged to
 * both activities.
 */
package app.ui.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.HomeworkVideoActivity;
import com.mitedor.tifen.activity.TaskResultActivity;
import com.mitedor.tifen.bean.HomeworkBean;

import com.blankj.utilcode.util.TimeUtils;
import app.mvp.base.BaseRecyclerAdapter;
import app.databinding.ItemHomeworkBinding;

public class HomeworkAdapter extends BaseRecyclerAdapter<HomeworkBean.DataBean.HwBean, HomeworkAdapter.HomeworkHolder> {

    public String sourceTag;

    public HomeworkAdapter(String sourceTag){
        this.sourceTag = sourceTag;
    }

    @Override
    public void bindItem(HomeworkHolder holder, int position, HomeworkBean.DataBean.HwBean bean) {
        holder.binding.subjectName.setText(bean.getSubject_name());
        holder.binding.hwType.setText(bean.getHw_type());
        // Only the exact type "课堂" gets the subject tag background, and every other type uses the
        // report background.
        if (bean.getHw_type().equals("课堂")) {
            holder.binding.hwType.setBackgroundResource(R.drawable.bg_subject_tag);
        } else {
            holder.binding.hwType.setBackgroundResource(R.drawable.bg_report);
        }
        holder.binding.title.setText(bean.getTitle());
        holder.binding.teacherName.setText(bean.getTeacher_name());
        holder.binding.quesNum.setText("X" + bean.getQues_num());
        // INVISIBLE keeps the layout space even when there are no videos.
        holder.binding.videoLayout.setVisibility(bean.getVideo_num() != 0 ? View.VISIBLE : View.INVISIBLE);
        holder.binding.videoNum.setText(String.valueOf(bean.getVideo_num()));
        holder.binding.status.setText(bean.getHw_status());
        // Only these four status strings restyle the badge. Any other status keeps the background
        // and color left from the holder's previous binding.
        switch (bean.getHw_status()) {
            case "已完成":
                holder.binding.status.setBackgroundResource(R.drawable.bg_question_right);
                holder.binding.status.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case "进行中":
                holder.binding.status.setBackgroundResource(R.drawable.bg_question_scroing);
                holder.binding.status.setTextColor(context.getResources().getColor(R.color.white_f7));
                break;
            case "已结束":
            case "未开始":
                holder.binding.status.setBackgroundResource(R.drawable.bg_rect_eeeeee_c5);
                holder.binding.status.setTextColor(context.getResources().getColor(R.color.app_main));
                break;
        }
        // The seconds are multiplied by 1000 to get milliseconds, so "1700000000" becomes
        // 1700000000000. A non-numeric string throws NumberFormatException during binding.
        String createTime = TimeUtils.millis2String(Long.parseLong(bean.getCreate_time()) * 1000);
        String deadline = TimeUtils.millis2String(Long.parseLong(bean.getDeadline()) * 1000);
        // Both times are formatted with TimeUtils' default pattern and joined into one line.
        SpanUtils.with(holder.binding.timeText).append("布置：").append(createTime).append("   ").append(" 截止：").append(deadline).create();

        holder.itemView.setOnClickListener(view -> {
            // Completed items always go to the result screen. Otherwise videos take priority, and
            // only items with no video reach the listener.
            if (bean.getHw_status().equals("已完成")) {
                TaskResultActivity.newInstance(bean.getTest_id(), bean.getSubject_id(),sourceTag);
            } else {
                if (bean.getVideo_num() > 0) {
                    HomeworkVideoActivity.start(bean.getId(), sourceTag,false);
                } else {
                    if (listener != null) {
                        listener.onItemClick(position, bean.getId(), bean.getTitle());
                    }
                }
            }
        });
    }

    @Override
    public HomeworkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent seen, and bindItem needs it to look up status
        // colors.
        if (context == null) {
            context = parent.getContext();
        }
        ItemHomeworkBinding binding = ItemHomeworkBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HomeworkHolder(binding);
    }

    public static class HomeworkHolder extends RecyclerView.ViewHolder {

        public ItemHomeworkBinding binding;

        public HomeworkHolder(ItemHomeworkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
