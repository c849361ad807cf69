/*
 * Shows LeaveBean.DataBean items as rows with a title, a teacher name, a creation time, a subject,
 * a type badge and a read badge. A new row inflates a LeaveItemBinding into a LeaveHolder tag, and
 * reused rows are rebound. Every badge is fully reset on each call.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.LeaveBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.LeaveItemBinding;
import com.blankj.utilcode.util.TimeUtils;

public class LeaveAdapter extends BaseListAdapter<LeaveBean.DataBean> {

    private static class LeaveHolder {
        private LeaveItemBinding binding;

        public LeaveHolder(LeaveItemBinding b) {
            this.binding = b;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveHolder leaveHolder;
        View v;
        if (convertView == null) {
            // context lives in BaseListAdapter. It is filled from the first parent and reused for
            // the colour lookups below.
            if (context == null)
                context = parent.getContext();
            LeaveItemBinding mBinding = LeaveItemBinding.inflate(LayoutInflater.from(context));

            leaveHolder = new LeaveHolder(mBinding);
            v = mBinding.getRoot();
            v.setTag(leaveHolder);
        } else {
            v = convertView;
            leaveHolder = (LeaveHolder) v.getTag();
        }

        LeaveBean.DataBean dataBean = items.get(position);
        // Title, teacher name and the create time below are copied from the item. create_time
        // "1000" becomes 1000000 ms before millis2String, and a value that isn't a whole number
        // makes parseLong throw.
        leaveHolder.binding.tvTitle.setText(dataBean.getTitle());
        leaveHolder.binding.tvTeacherName.setText(dataBean.getTeacher_realname());
        // create time is given in seconds
        leaveHolder.binding.tvCreateTime.setText(TimeUtils.millis2String(Long.parseLong(dataBean.getCreate_time())*1000));
        leaveHolder.binding.tvSubject.setText(dataBean.getSubject());
        leaveHolder.binding.tvHwType.setText(dataBean.getHw_type());
        // Only the exact text "作业" picks the first background; any other hw_type gets the second.
        // The text itself is shown unchanged in both cases.
        if(dataBean.getHw_type().equals("作业")){
            leaveHolder.binding.tvHwType.setBackgroundResource(2131231487);
        }else{
            leaveHolder.binding.tvHwType.setBackgroundResource(2131231548);
        }
        // Only "0" counts as unread, and any other has_read value such as "1" shows the read
        // badge. Each branch sets the text, the background and the colour, so a recycled row never
        // keeps another item's badge.
        if(dataBean.getHas_read().equals("0")){
            leaveHolder.binding.tvReadStatus.setText("未读");
            leaveHolder.binding.tvReadStatus.setBackgroundResource(2131231509);
            leaveHolder.binding.tvReadStatus.setTextColor(context.getResources().getColor(2131099697));
        }else{
            leaveHolder.binding.tvReadStatus.setText("已读");
            leaveHolder.binding.tvReadStatus.setBackgroundResource(2131231475);
            leaveHolder.binding.tvReadStatus.setTextColor(context.getResources().getColor(2131100052));
        }
        return v;
    }
}
