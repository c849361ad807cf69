/*
 * Shows chapter knowledge points as rows, each with a name, a question count and percentage, and a
 * video button. Rows are recycled through a holder held in the tag. Every bind rewrites the text,
 * the percentage colour and the click listener. Tapping the video button opens a
 * ChoosePointVideoPopup built from the adapter's gradeId and subjectId plus the row's id and video
 * count.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitedor.tifen.bean.increase.ChapterReportBean;
import com.mitedor.tifen.popup.ChoosePointVideoPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.mvp.base.BaseListAdapter;
import app.ui.binding.ChapterReportItemBinding;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * Chapter knowledge rows. gradeId and subjectId come from the constructor and are passed unchanged
 * to the video popup of every row.
 */
public class KnowledgeAdapter extends BaseListAdapter<ChapterReportBean.DataBean.AllknowledgeBean> {

    /**
     * Keeps the inflated row binding, so recycled rows skip inflation.
     */
    private static class ChapterReportHolder {
        private ChapterReportItemBinding binding;

        public ChapterReportHolder(ChapterReportItemBinding b) {
            this.binding = b;
        }
    }

    /**
     * These are public fields read by the listener at tap time, so a change made after
     * construction reaches popups opened by later taps.
     */
    public String gradeId;
    public String subjectId;

    public KnowledgeAdapter(String gradeId, String subjectId) {
        this.gradeId = gradeId;
        this.subjectId = subjectId;
    }

    /**
     * Passes the whole list to addItems with true.
     */
    public void setData(List<ChapterReportBean.DataBean.AllknowledgeBean> list) {
        addItems(list, true);
    }

    /**
     * Delegates to clearItems.
     */
    public void clearData() {
        clearItems();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterReportHolder chapterReportHolder;
        View v;
        if (convertView == null) {
            // context is public and is taken from the first parent only when still null. The
            // colour lookup and click handler below rely on it being non-null.
            if (context == null)
                context = parent.getContext();
            // Inflated without a parent, so the row root gets no layout params from the list.
            ChapterReportItemBinding mBinding = ChapterReportItemBinding.inflate(LayoutInflater.from(context));

            v = mBinding.getRoot();
            chapterReportHolder = new ChapterReportHolder(mBinding);
            v.setTag(chapterReportHolder);
        } else {
            v = convertView;
            chapterReportHolder = (ChapterReportHolder) v.getTag();
        }

        // Read once per bind, so the text, the colour and the click listener all use the same
        // bean.
        ChapterReportBean.DataBean.AllknowledgeBean knowledge = items.get(position);
        chapterReportHolder.binding.tvName.setText(knowledge.getName());
        // A total of 12 and a percent of 75 give "12题/75%".
        chapterReportHolder.binding.tvPercent.setText(knowledge.getTotal() + "题/" + knowledge.getPercent() + "%");
        // 80 is inclusive: 80 gets the first colour and 79 the second. Both branches set a colour,
        // so a recycled row never keeps the old one.
        if (knowledge.getPercent() >= 80) {
            chapterReportHolder.binding.tvPercent.setTextColor(context.getResources().getColor(2131099835));
        } else {
            chapterReportHolder.binding.tvPercent.setTextColor(context.getResources().getColor(2131099766));
        }
        // Replaced on every bind, so the captured bean always matches this position.
        chapterReportHolder.binding.btnVideo.setOnClickListener((view) -> {
            // A new builder and popup are created on every tap, using the adapter's context.
            XPopup.Builder builder = new XPopup.Builder(context);
            // id and video count come from the bean captured at bind time; gradeId and subjectId
            // are read from the adapter when tapped.
            BasePopupView basePopupView = new ChoosePointVideoPopup(context, gradeId, subjectId, knowledge.getId(), knowledge.getVideo_num());
            builder.asCustom(basePopupView);
            // show is called on the popup itself, after asCustom has applied the builder to it.
            basePopupView.show();
        });
        return v;
    }
}
