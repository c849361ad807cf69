/*
 * Draws a line chart of one percentage per label, with the selected point enlarged in red and its
 * value printed above it. setData supplies the values map, the x labels and the y scale, and
 * setSelectIndex picks a point. A tap selects the horizontally nearest point and reports it to the
 * listener. pointX and valueY map an index to x and a value to y for both drawing and touch
 * handling, so taps line up with the dots.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 板块掌握率折线图：横轴为 labels（"1".."n"），纵轴刻度为 scores，values 按 label 取掌握率。
 * setSelectIndex 从 1 开始；点中某个点时回调该点从 0 开始的下标。
 */
public class ChapterChartView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public Map<String, Integer> values = new HashMap<>();
    public List<String> labels = new ArrayList<>();
    public List<Integer> scores = new ArrayList<>();
    /**
     * 1-based. The default of 0 matches no point, so nothing is highlighted until it is set.
     */
    public int selectIndex;
    public OnSelectedActionClick onSelectedActionClick;
    public final float density;

    public interface OnSelectedActionClick {
        void onSelected(int index);
    }

    public ChapterChartView(Context context) {
        this(context, null);
    }

    public ChapterChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
    }

    /**
     * The collections are kept without copying. values is looked up by the label strings, so its
     * keys must equal entries of labels.
     */
    public void setData(Map<String, Integer> values, List<String> labels, List<Integer> scores) {
        this.values = values;
        this.labels = labels;
        this.scores = scores;
        invalidate();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    public void setOnSelectedActionClick(OnSelectedActionClick listener) {
        onSelectedActionClick = listener;
    }

    private float left() {
        return 32 * density;
    }

    /**
     * Each label gets an equal slot between the 32 dp left margin and a point 8 dp before the
     * right edge, and its point sits in the middle of the slot. Example: 4 labels over 400 px give
     * 100 px slots, so point 0 is at left + 50 and point 3 at left + 350.
     */
    private float pointX(int i) {
        return left() + (getWidth() - left() - 8 * density) * (i + 0.5f) / labels.size();
    }

    private float valueY(int value) {
        // The last score is taken as the top of the scale, so scores must be in ascending order.
        // With no scores the top is 100, and a last score of 0 or less becomes 1 to avoid dividing
        // by zero.
        int max = scores.isEmpty() ? 100 : Math.max(1, scores.get(scores.size() - 1));
        float top = 16 * density;
        float bottom = getHeight() - 24 * density;
        // Values above max are drawn on the top line. Example: a height of 240 px at density 1
        // gives top 16 and bottom 216, so max 100 and value 25 give y 166.
        return bottom - (bottom - top) * Math.min(value, max) / max;
    }

    private int valueAt(int i) {
        Integer value = values.get(labels.get(i));
        // A label with no entry in values plots as 0.
        return value == null ? 0 : value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 纵轴刻度与横线
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Scale lines are drawn even without labels, so an empty chart still shows its grid.
        for (Integer score : scores) {
            float y = valueY(score);
            paint.setColor(0xFF999999);
            canvas.drawText(String.valueOf(score), left() - 6 * density, y + 4 * density, paint);
            paint.setColor(0xFFEEEEEE);
            canvas.drawLine(left(), y, getWidth() - 8 * density, y, paint);
        }
        if (labels.isEmpty()) {
            return;
        }
        // 折线
        path.reset();
        // Points are joined in label order, one segment per neighbouring pair.
        for (int i = 0; i < labels.size(); i++) {
            if (i == 0) {
                path.moveTo(pointX(i), valueY(valueAt(i)));
            } else {
                path.lineTo(pointX(i), valueY(valueAt(i)));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFF2266FF);
        canvas.drawPath(path, paint);
        // 点与横轴文字，选中的点放大并标出掌握率
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            float x = pointX(i);
            float y = valueY(valueAt(i));
            // Because selectIndex is 1-based, the point at i is selected when selectIndex is i +
            // 1.
            boolean selected = i == selectIndex - 1;
            paint.setColor(selected ? 0xFFFF323E : 0xFF2266FF);
            canvas.drawCircle(x, y, (selected ? 5 : 3) * density, paint);
            // The selected point's percentage and its axis label stay red, because only unselected
            // points switch to grey here.
            if (selected) {
                canvas.drawText(valueAt(i) + "%", x, y - 8 * density, paint);
            } else {
                paint.setColor(0xFF999999);
            }
            // All axis labels share one baseline, 8 dp above the bottom of the view.
            canvas.drawText(labels.get(i), x, getHeight() - 8 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without labels lets the touch pass on to the parent.
        if (labels.isEmpty()) {
            return false;
        }
        // Only the lift sets the selection, so a drag selects the point nearest to where the
        // finger leaves the screen.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // 取横向最近的点
            int index = 0;
            for (int i = 1; i < labels.size(); i++) {
                // Ties keep the lower index, because only a strictly closer point replaces it.
                if (Math.abs(pointX(i) - event.getX()) < Math.abs(pointX(index) - event.getX())) {
                    index = i;
                }
            }
            // The view stores the 1-based index, while the listener receives the 0-based one.
            setSelectIndex(index + 1);
            if (onSelectedActionClick != null) {
                onSelectedActionClick.onSelected(index);
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets this view receive the matching
        // ACTION_UP.
        return true;
    }
}
