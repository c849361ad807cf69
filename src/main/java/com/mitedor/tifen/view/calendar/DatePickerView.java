/*
 * Keeps selected as the row nearest the centre and offset as the drag distance from that row's
 * aligned position. Every move adds to offset, and each time offset passes half a row, selected
 * steps by one and offset moves back by a row. onDraw places up to seven rows around selected,
 * shifted by offset, so the drawing follows the finger. On release a ValueAnimator eases offset
 * back to 0, while the listener gets the selected text at once rather than after the animation.
 */
package com.mitedor.tifen.view.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：同时显示 5 行，中间一行为选中项，越靠边字越小越淡。拖动后松手对齐到最近一行，
 * 再把选中项文字交给 OnSelectListener。isLoop 时首尾相接。
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ROWS = 5;

    public List<String> data = new ArrayList<>();
    public int selected;
    // 拖动中内容相对对齐位置的偏移（像素，向下为正）
    public float offset;
    public boolean canScroll = true;
    public boolean isLoop = true;
    public OnSelectListener listener;
    public float lastY;
    public ValueAnimator snapAnimator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
    }

    /**
     * The list is kept, not copied, and the selection goes back to its first item.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        offset = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size();
        if (n == 0) return;
        float rowHeight = rowHeight(), centerY = getHeight() / 2f, maxSize = rowHeight * 0.5f;
        // k runs from -3 to 3, one extra row beyond each edge, so a row sliding in during a drag
        // is already drawn.
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int index = selected + k;
            // The double modulo wraps negatives: with n 10 and index -2, -2 % 10 is -2, adding 10
            // gives 8, and % 10 leaves 8.
            if (isLoop) index = ((index % n) + n) % n;
            else if (index < 0 || index >= n) continue;
            float y = centerY + k * rowHeight + offset;
            // With a height of 500, rows are 100 and centerY is 250. A row 100 px from the centre
            // gets scale 0.6, text size 50 × 0.8 = 40 and alpha 80 + 105 = 185.
            float scale = Math.max(0, 1 - Math.abs(y - centerY) / centerY);
            paint.setTextSize(maxSize * (0.5f + 0.5f * scale));
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means no further events of that gesture arrive.
        if (!canScroll || data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops the snap where it is, and the drag continues from that offset.
                if (snapAnimator != null) snapAnimator.cancel();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float rowHeight = rowHeight();
                // With rowHeight 100 and offset 130, selected moves to the previous item and
                // offset becomes 30; the while loop handles fast drags across several rows.
                while (offset > rowHeight / 2 && (isLoop || selected > 0)) {
                    selected = isLoop && selected == 0 ? data.size() - 1 : selected - 1;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2 && (isLoop || selected < data.size() - 1)) {
                    selected = isLoop && selected == data.size() - 1 ? 0 : selected + 1;
                    offset += rowHeight;
                }
                // 不循环时在首尾停住
                if (!isLoop && (selected == 0 && offset > 0 || selected == data.size() - 1 && offset < 0)) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapAnimator = ValueAnimator.ofFloat(offset, 0).setDuration(150);
                snapAnimator.addUpdateListener(a -> {
                    offset = (float) a.getAnimatedValue();
                    invalidate();
                });
                snapAnimator.start();
                // This also fires on a plain tap or a cancel, with the selection unchanged.
                if (listener != null) listener.onSelect(data.get(selected));
                break;
        }
        return true;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
