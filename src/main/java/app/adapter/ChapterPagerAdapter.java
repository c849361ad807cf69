/*
 * Shows each chapter as one ViewPager page with its name, either a score or an unassessed label,
 * and score and detail buttons that pass the chapter id to a listener. setChapters and addChapters
 * change the shared list and then call the overridden notifyDataSetChanged. That override arms
 * pendingRefreshCount, so getItemPosition answers POSITION_NONE and the pager re-inflates its
 * existing pages instead of keeping stale ones.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;

import app.ui.binding.ItemChapterBinding;

import java.util.ArrayList;
import java.util.List;

public class ChapterPagerAdapter extends PagerAdapter {

    public OnItemClickListener listener;
    public List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapters = new ArrayList<>();
    public Context context;

    /**
     * A null list is ignored and the pages already shown stay; any other list replaces the current
     * chapters.
     */
    public void setChapters(List<SubjectBasicBooksBean.DataBean.ChaptersBean> chapters) {
        if (chapters != null) {
            addChapters(chapters, true);
        }
    }

    /**
     * With clear true there are two notifications: clearChapters notifies with an empty list,
     * which sets the counter to 0, and the add notifies again, which sets it to the new size (4
     * chapters give 4).
     */
    public void addChapters(List<SubjectBasicBooksBean.DataBean.ChaptersBean> newChapters, boolean clear) {
        if (clear) {
            clearChapters();
        }
        this.chapters.addAll(newChapters);
        notifyDataSetChanged();
    }

    public void clearChapters() {
        if (chapters != null) {
            this.chapters.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each call while the counter is positive uses up one unit. After a notify with 3
        // chapters, the next 3 calls return POSITION_NONE and the fourth falls back to the default
        // POSITION_UNCHANGED.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;  // 强制重建页面
        }
        return super.getItemPosition(object);
    }

    public int pendingRefreshCount = 0;

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (context == null) {
            context = container.getContext();
        }
        ItemChapterBinding itemChapterBinding = ItemChapterBinding.inflate(LayoutInflater.from(context), container, false);

        // The click lambdas below capture this bean, so they report the id it had when the page
        // was built.
        SubjectBasicBooksBean.DataBean.ChaptersBean chaptersBean = chapters.get(position);
        itemChapterBinding.title.setText(chaptersBean.getName());
        if(chaptersBean.getMark().equals("1")) {
            itemChapterBinding.score.setText(chaptersBean.getScore() + "分");
            itemChapterBinding.scoreButton.setVisibility(View.VISIBLE);
        }else{
            itemChapterBinding.score.setText("未测评");
            itemChapterBinding.scoreButton.setVisibility(View.GONE);
        }
        itemChapterBinding.scoreButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onScoreClick(chaptersBean.getId());
            }
        });


        itemChapterBinding.detailButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick(chaptersBean.getId());
            }
        });
        // 添加到容器
        container.addView(itemChapterBinding.getRoot());
        // The root view is both added to the container and returned as the page key, which lets
        // isViewFromObject compare with == and destroyItem cast it back to a View.
        return itemChapterBinding.getRoot();  // 返回item视图
    }

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onScoreClick(String id);
        void onDetailClick(String id);
    }

    // 设置点击监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
