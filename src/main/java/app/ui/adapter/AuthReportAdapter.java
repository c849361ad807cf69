/*
 * Fills each row of a report-authorisation list from AuthReportBean.DataBean items held by
 * BaseListAdapter. A new row inflates an AuthReportItemBinding and keeps it in an AuthReportHolder
 * stored as the view's tag, so a recycled row skips inflation and is only rebound. The type label,
 * the status badge and both dates are derived from string fields, and the times are epoch seconds.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.AuthReportBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.AuthReportItemBinding;
import com.blankj.utilcode.util.TimeUtils;

public class AuthReportAdapter extends BaseListAdapter<AuthReportBean.DataBean> {

    /**
     * Holds the row's binding so that a reused view reaches its widgets through getTag without
     * inflating again.
     */
    private static class AuthReportHolder {
        private AuthReportItemBinding binding;

        public AuthReportHolder(AuthReportItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthReportHolder authReportHolder;
        View v;
        if (convertView == null) {
            // context comes from BaseListAdapter and is filled from the first parent. The colour
            // lookups below need it.
            if (context == null)
                context = parent.getContext();
            AuthReportItemBinding mBinding = AuthReportItemBinding.inflate(LayoutInflater.from(context));

            authReportHolder = new AuthReportHolder(mBinding);
            v = mBinding.getRoot();
            v.setTag(authReportHolder);
        } else {
            v = convertView;
            authReportHolder = (AuthReportHolder)v.getTag();
        }

        AuthReportBean.DataBean dataBean = items.get(position);
        authReportHolder.binding.tvTitle.setText(dataBean.getTitle());
        // Only type "1" gets the purchase label. Any other value falls through to the gift label.
        if(dataBean.getType().equals("1")){
            authReportHolder.binding.tvType.setText("类型：购买");
        }else{
            authReportHolder.binding.tvType.setText("类型：赠送");
        }
        // expire time is in seconds
        if (Long.parseLong(dataBean.getExpire_time())>System.currentTimeMillis()/1000){
            // Reached when expire_time, parsed as whole seconds, is later than the current second.
            // For example, at 1000 s now, "1500" is in use and "900" has expired. Both branches
            // set the text, the background and the colour, so a recycled row never keeps the
            // previous item's badge.
            authReportHolder.binding.tvStatus.setText("使用中");
            authReportHolder.binding.tvStatus.setBackgroundResource(2131231509);
            authReportHolder.binding.tvStatus.setTextColor(context.getResources().getColor(2131099697));
        }else{
            authReportHolder.binding.tvStatus.setText("已过期");
            authReportHolder.binding.tvStatus.setBackgroundResource(2131231512);
            authReportHolder.binding.tvStatus.setTextColor(context.getResources().getColor(2131100007));
        }
        // Seconds are multiplied by 1000 for millis2String, so start_time "900" becomes 900000 ms.
        // A value that isn't a whole number makes parseLong throw.
        String startTime = TimeUtils.millis2String(Long.parseLong(dataBean.getStart_time())*1000);
        String endTime = TimeUtils.millis2String(Long.parseLong(dataBean.getExpire_time())*1000);
        authReportHolder.binding.tvStartTime.setText(startTime);
        authReportHolder.binding.tvEndTime.setText(endTime);
        return v;
    }
}
