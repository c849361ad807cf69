/*
 * Lists knowledge points from KnowledgePointBean.DataBean.KnowledgepointsBean items. Each row
 * shows a name, how many times it was answered wrong, an update time and a video marker. Each
 * row's binding is cached in a KnowledgePointHolder tag, so reused views are only rebound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.error.KnowledgePointBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.KnowledgePointItemBinding;

public class KnowledgePointAdapter extends BaseListAdapter<KnowledgePointBean.DataBean.KnowledgepointsBean> {

    private static class KnowledgePointHolder {
        private KnowledgePointItemBinding binding;

        public KnowledgePointHolder(KnowledgePointItemBinding b) {
            this.binding = b;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgePointHolder knowledgePointHolder;
        View v;
        if (convertView == null) {
            if (context == null)
                context = parent.getContext();
            KnowledgePointItemBinding mBinding = KnowledgePointItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            knowledgePointHolder = new KnowledgePointHolder(mBinding);
            v.setTag(knowledgePointHolder);
        } else {
            v = convertView;
            knowledgePointHolder = (KnowledgePointHolder) v.getTag();
        }


        knowledgePointHolder.binding.tvKnowledgeName.setText(items.get(position).getKnowledge_name());
        // The count is inserted as given, so wrong_question 3 gives "做错3次".
        knowledgePointHolder.binding.tvWrongCount.setText("做错"+items.get(position).getWrong_question()+"次");
        // update_time is shown as the raw string, with no conversion.
        knowledgePointHolder.binding.tvUpdateTime.setText(items.get(position).getUpdate_time());

        // GONE rather than INVISIBLE, so items without a video keep no empty slot for the icon.
        knowledgePointHolder.binding.ivVideo.setVisibility(items.get(position).isVideo()?View.VISIBLE:View.GONE);
        return v;
    }
}
