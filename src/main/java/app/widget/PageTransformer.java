/*
 * Scales each page in a straight line by its distance from the center, holding the scale fixed
 * beyond one page width.
 */
package app.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 章节卡片翻页效果：居中的页原大小，两侧的页缩小到 0.9。
 */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1.0, ±0.5 gives 0.95, and any |position| of 1 or more stays at 0.9.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
