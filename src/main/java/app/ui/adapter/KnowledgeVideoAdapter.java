/*
 * Shows video rows from KnowledgeBean.MoreBean items, each with a selection tick, a cover image, a
 * title, a hit count, a duration and a divider. A new row inflates a VideoItemBinding and keeps it
 * in a KnowledgeVideoHolder tag. Reused rows are only rebound, so every widget is set on each call
 * and nothing from an earlier item survives.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.knowledge.KnowledgeBean;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.VideoItemBinding;
import app.util.TimeFormatUtils;
import com.bumptech.glide.Glide;

    public class KnowledgeVideoAdapter extends BaseListAdapter<KnowledgeBean.MoreBean> {

        private static class KnowledgeVideoHolder {
            private VideoItemBinding binding;

            public KnowledgeVideoHolder(VideoItemBinding b) {
                this.binding = b;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KnowledgeVideoHolder knowledgeVideoHolder;
            View v;
            if (convertView == null) {
                // context comes from BaseListAdapter and is filled from the first parent only
                // when still null. The image load relies on it.
                if (context == null)
                    context = parent.getContext();
                VideoItemBinding mBinding = VideoItemBinding.inflate(LayoutInflater.from(context));

                v = mBinding.getRoot();
                knowledgeVideoHolder = new KnowledgeVideoHolder(mBinding);
                v.setTag(knowledgeVideoHolder);
            } else {
                v = convertView;
                knowledgeVideoHolder = (KnowledgeVideoHolder) v.getTag();
            }


            KnowledgeBean.MoreBean videoBean = items.get(position);
            // INVISIBLE keeps the tick's space, so titles line up whether or not the item is
            // checked.
            knowledgeVideoHolder.binding.ivChecked.setVisibility(videoBean.isCheck()?View.VISIBLE:View.INVISIBLE);
            // Glide shows the placeholder until the cover loads into ivCover.
            Glide.with(context).load(videoBean.getCover_url()).placeholder(2131231651)
                    .into(knowledgeVideoHolder.binding.ivCover);
            knowledgeVideoHolder.binding.tvTitle.setText(videoBean.getTitle());
            knowledgeVideoHolder.binding.tvHits.setText("播放量：" + videoBean.getHits());
            // The raw duration passes through TimeFormatUtils.formatDuration before the label is
            // prefixed.
            knowledgeVideoHolder.binding.tvDuration.setText("时长：" + TimeFormatUtils.formatDuration(videoBean.getDuration()));
            // no divider below the last item
            knowledgeVideoHolder.binding.divider.setVisibility(items.size() - 1 == position ? View.GONE : View.VISIBLE);
            // For the divider, with 5 items only position 4 hides it. Because visibility is set on
            // every bind, a reused row that was last gets its divider back when it is bound higher
            // up.
            return v;
        }
    }
