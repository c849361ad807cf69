/*
 * Shows knowledge points with a progress bar, a name and a percent label, and forwards taps on
 * each row's video button to the listener inherited from BaseListAdapter. Each row's binding is
 * cached in a GrowUpKnowledgeHolder tag, so reused views are rebound rather than inflated.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.GrowUpKnowledgeItemBinding;
import com.blankj.utilcode.util.StringUtils;

public class GrowUpKnowledgeAdapter extends BaseListAdapter<GrowUpKnowledgeBean.DataBean> {

    private static class GrowUpKnowledgeHolder {
        private GrowUpKnowledgeItemBinding binding;

        public GrowUpKnowledgeHolder(GrowUpKnowledgeItemBinding b) {
            this.binding = b;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GrowUpKnowledgeHolder growUpKnowledgeHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            GrowUpKnowledgeItemBinding mBinding = GrowUpKnowledgeItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            growUpKnowledgeHolder = new GrowUpKnowledgeHolder(mBinding);
            v.setTag(growUpKnowledgeHolder);
        } else {
            v = convertView;
            growUpKnowledgeHolder = (GrowUpKnowledgeHolder) v.getTag();
        }

        GrowUpKnowledgeBean.DataBean dataBean = items.get(position);
        // When StringUtils.isEmpty is true for percent, progress is 0. Otherwise percent must parse as an int
        // ("75" gives 75), or Integer.parseInt throws.
        growUpKnowledgeHolder.binding.progressBar.setProgress(!StringUtils.isEmpty(dataBean.getPercent())?Integer.parseInt(dataBean.getPercent()):0);
        growUpKnowledgeHolder.binding.tvKnowledgeName.setText(dataBean.getKnowledge_name());
        // The raw percent string is shown with "%" appended, so an empty percent shows "%" alone
        // while the bar reads 0.
        growUpKnowledgeHolder.binding.tvPercent.setText(dataBean.getPercent()+"%");
        // Replaced on every bind, so the callback carries this row's position, knowledge_id and
        // video_num. Nothing happens while listener is null.
        growUpKnowledgeHolder.binding.btnVideo.setOnClickListener((view)->{
            if(listener!=null){
                listener.onItemClick(position,dataBean.getKnowledge_id(),dataBean.getVideo_num());
            }
        });
        return v;
    }
}
