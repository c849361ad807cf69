/*
 * Formats each exchange record into one text row with no click handling; the title joins the stage
 * name and subjects with a single space.
 */
package app.ui.adapter3;

import android.view.ViewGroup;

import com.mitedor.tifen.bean.ExchangeRecordBean;

import app.mvp.base.BaseRecyclerAdapter;
import app.mvp.base.TextRowHolder;

/**
 * Service card exchanges: the stage and the subjects chosen, then the card code and the time.
 */
public class ExchangeRecordAdapter extends BaseRecyclerAdapter<ExchangeRecordBean.DataBean, TextRowHolder> {

    @Override
    public void bindItem(TextRowHolder holder, int position, ExchangeRecordBean.DataBean item) {
        holder.title.setText(item.getStage_name() + " " + item.getSubjects());
        TextRowHolder.show(holder.subtitle, "兑换码：" + item.getCode() + "　" + item.getCreate_time());
    }

    @Override
    public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new TextRowHolder(parent);
    }
}
