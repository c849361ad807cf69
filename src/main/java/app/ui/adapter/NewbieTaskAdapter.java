/*
 * Renders newbie tasks as a vertical timeline: each row shows a title, a points reward and a
 * status icon, with the connector lines hidden at the ends of the list. The status icon is also
 * the row's action button, and what a tap does depends on the task's done and fetched flags.
 * Claiming a reward goes back to the owning NewbieTaskActivity through submitTask, while an
 * unfinished task opens its action route in X5WebViewActivity or, if it has none, switches the
 * main tab and closes the task screens.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.R;
import com.mitedor.tifen.activity.NewbieTaskActivity;
import com.mitedor.tifen.activity.X5WebViewActivity;
import com.mitedor.tifen.activity.learning.LearningBeanStrategyActivity;
import com.mitedor.tifen.bean.learning.NewTaskBean;

import app.main.core.ui.component.event.TabSwitchEvent;
import app.mvp.base.BaseListAdapter;
import app.ui.binding.ItemNewbieTaskBinding;
import app.util.PhoneUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class NewbieTaskAdapter extends BaseListAdapter<NewTaskBean.DataBean> {
    /**
     * Receives the claim requests from row taps; it is set once by the constructor.
     */
    public NewbieTaskActivity activity;

    public NewbieTaskAdapter(NewbieTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if(context==null){
                context = parent.getContext();
            }
            ItemNewbieTaskBinding binding = ItemNewbieTaskBinding.inflate(LayoutInflater.from(context));
            viewHolder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewHolder.getBinding(viewHolder).tvTitle.setText(items.get(position).getTitle());
        ViewHolder.getBinding(viewHolder).tvPoints.setText("+ " + items.get(position).getPoint_num() + "学习豆");
        // There are three icon states: done and fetched uses ic_newbie_done, done but not fetched
        // uses ic_newbie_undone, and not done uses ic_newbie_to_do.
        if (items.get(position).getIs_done() == 1) {
            ViewHolder.getBinding(viewHolder).ivStatus.setImageResource(items.get(position).getIs_fetched() == 1 ? R.mipmap.ic_newbie_done : R.mipmap.ic_newbie_undone);
        } else {
            ViewHolder.getBinding(viewHolder).ivStatus.setImageResource(R.mipmap.ic_newbie_to_do);
        }
        // The connector lines join neighbouring rows, so with three items position 0 shows only
        // the bottom line and spacer, position 1 shows all three and position 2 shows only the top
        // line. The size check has to come first because a lone row is both first and last, and
        // all three views are hidden for it.
        if (items.size() == 1) {
            ViewHolder.getBinding(viewHolder).topLine.setVisibility(View.INVISIBLE);
            ViewHolder.getBinding(viewHolder).bottomLine.setVisibility(View.INVISIBLE);
            ViewHolder.getBinding(viewHolder).bottomSpace.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            ViewHolder.getBinding(viewHolder).topLine.setVisibility(View.INVISIBLE);
            ViewHolder.getBinding(viewHolder).bottomLine.setVisibility(View.VISIBLE);
            ViewHolder.getBinding(viewHolder).bottomSpace.setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            ViewHolder.getBinding(viewHolder).topLine.setVisibility(View.VISIBLE);
            ViewHolder.getBinding(viewHolder).bottomLine.setVisibility(View.INVISIBLE);
            ViewHolder.getBinding(viewHolder).bottomSpace.setVisibility(View.INVISIBLE);
        } else {
            ViewHolder.getBinding(viewHolder).topLine.setVisibility(View.VISIBLE);
            ViewHolder.getBinding(viewHolder).bottomLine.setVisibility(View.VISIBLE);
            ViewHolder.getBinding(viewHolder).bottomSpace.setVisibility(View.VISIBLE);
        }
         // The listener is replaced on every bind and reads items.get(position) when tapped, so it
         // acts on whatever item holds that index at that moment. A done task that is already
         // fetched does nothing.
         ViewHolder.getBinding(viewHolder).ivStatus.setOnClickListener(view->{
            if (items.get(position).getIs_done()==1){//可领取
                if (items.get(position).getIs_fetched()!=1){//未领取
                    activity.submitTask(items.get(position).getId());
                }
            }else {
                if (StringUtils.isEmpty(items.get(position).getAction_url())){
                        //无跳转地址：切换到首个标签并关闭任务页面
                        EventBus.getDefault().post(new TabSwitchEvent(0));
                        ActivityUtils.finishActivity(LearningBeanStrategyActivity.class);
                        ActivityUtils.finishActivity(NewbieTaskActivity.class);
                }else {
                    // A task with a route opens it as the fragment of the bundled local page, the
                    // same URL form that LibraryAdapter builds.
                    X5WebViewActivity.open("file:///android_asset/www/index.html#"+ PhoneUtils.routeOf(items.get(position).getAction_url()));
                }
            }
        });
        return convertView;
    }
    public static class ViewHolder {
        public ItemNewbieTaskBinding binding;

        public ViewHolder(ItemNewbieTaskBinding binding) {
            this.binding = binding;
        }

        public static ItemNewbieTaskBinding getBinding(ViewHolder viewHolder) {
            return viewHolder.binding;
        }
    }
}
