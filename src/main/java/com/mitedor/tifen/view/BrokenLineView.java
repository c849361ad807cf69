/*
 * Plots integer values as a polyline over horizontal grid lines, with date text under chosen
 * points and scale text on the left. setData replaces the three lists and asks for a redraw.
 * onDraw derives the plot box from padding and text size, scales every y by the largest scale
 * value, and spaces points evenly by the number of dates. Points and dates share that spacing, so
 * point i sits above the date whose index is i.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：左侧 Y 轴刻度与横向网格线，底部日期，数据点按顺序连线并在点上方标出数值。
 * Y 轴范围取 0 到最大的 YLabel 值；刻度过密时隔几个画一个。
 */
public class BrokenLineView extends View {
    /**
     * Empty lists at start. setData keeps the caller's lists without copying them, so later
     * changes by the caller appear whenever the view next draws.
     */
    public List<DataPoint> points = new ArrayList<>();
    public List<DateLabel> dateLabels = new ArrayList<>();
    public List<YLabel> yLabels = new ArrayList<>();
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrokenLineView(Context context) {
        this(context, null);
    }

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Widths and text size are given in dp and scaled by density. For example, 10 dp text is
        // 30 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF2F9BFF);
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(0xFFE5E5E5);
        gridPaint.setStrokeWidth(density / 2);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(10 * density);
    }

    public void setData(List<DataPoint> points, List<DateLabel> dateLabels, List<YLabel> yLabels) {
        this.points = points;
        this.dateLabels = dateLabels;
        this.yLabels = yLabels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without dates nothing is drawn, not even points, because the x spacing comes from the
        // date count.
        if (dateLabels.isEmpty()) return;
        float textHeight = textPaint.getTextSize();
        // The left margin leaves room for a right-aligned four-digit scale label plus a gap of
        // half a text height. Top and bottom each keep two text heights for the point values and
        // the dates.
        float left = getPaddingLeft() + textPaint.measureText("0000") + textHeight / 2;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        // Starts at 1 so an empty or all-zero scale never divides by zero. Values above maxY plot
        // above the top edge.
        int maxY = 1;
        for (YLabel label : yLabels) maxY = Math.max(maxY, label.value);
        // Example: 5 dates across 400 px give a stepX of 100. A single date gives 0, which puts
        // every point on the left edge.
        float stepX = dateLabels.size() > 1 ? (right - left) / (dateLabels.size() - 1) : 0;

        // Y 轴刻度与网格线，相邻两条至少隔 1.5 倍字高
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Scale labels are expected from the lowest value upward, so y falls at each step. A label
        // within 1.5 text heights of the last drawn one, or below it, is skipped. Example: with 30
        // px text, lines at 300, 270 and 240 draw only 300 and 240.
        float lastY = Float.MAX_VALUE;
        for (YLabel label : yLabels) {
            // Example: with top 20, bottom 220 and maxY 100, a value of 50 lands at y 120.
            float y = bottom - (bottom - top) * label.value / maxY;
            if (lastY - y < textHeight * 1.5f) continue;
            lastY = y;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(label.text, left - textHeight / 2, y + textHeight / 3, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (DateLabel label : dateLabels) {
            // Each date is placed by its own index, so dates can be sparse. Indexes 0, 3 and 6
            // label only those points.
            canvas.drawText(label.text, left + stepX * label.index, bottom + textHeight * 1.5f, textPaint);
        }

        Path path = new Path();
        // Positions are stored so the dots and value text drawn after the line use the same
        // coordinates.
        float[] xs = new float[points.size()], ys = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            xs[i] = left + stepX * i;
            ys[i] = bottom - (bottom - top) * points.get(i).value / maxY;
            if (i == 0) path.moveTo(xs[i], ys[i]);
            else path.lineTo(xs[i], ys[i]);
        }
        // The line is stroked first and the dots are filled afterwards, so the dots cover the
        // joints. The style is switched to fill for them.
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            // The dot radius is 1.5 times the line width, which is 3 dp with the 2 dp stroke. Each
            // value is centred by the alignment set for the dates and sits half a text height
            // above its dot.
            canvas.drawCircle(xs[i], ys[i], linePaint.getStrokeWidth() * 1.5f, linePaint);
            canvas.drawText(points.get(i).label, xs[i], ys[i] - textHeight / 2, textPaint);
        }
    }

    // 一个数据点：高度与点上方显示的文字
    public static class DataPoint {
        public final int value;
        public final String label;

        public DataPoint(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    // 第 index 个点下方的日期
    public static class DateLabel {
        public final int index;
        public final String text;

        public DateLabel(int index, String text) {
            this.index = index;
            this.text = text;
        }
    }

    // Y 轴上 value 处的刻度文字
    public static class YLabel {
        public final int value;
        public final String text;

        public YLabel(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }
}
