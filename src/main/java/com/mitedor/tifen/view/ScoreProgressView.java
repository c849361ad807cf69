/*
 * Draws a rounded bar: the whole view in trackColor, then its left progress percent in
 * progressColor on top. The setters store their value and invalidate, and onDraw reuses one Paint
 * and one RectF.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分数进度条：整条底色为 trackColor，前 progress%（0~100）为 progressColor。
 */
public class ScoreProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int progress;
    public int progressColor = 0xFF2266FF;
    public int trackColor = 0xFFEFF0FF;

    public ScoreProgressView(Context context) {
        this(context, null);
    }

    public ScoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as the radius makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // For example, with width 300 and progress 40 the right edge is at 120; left, top and
            // bottom stay as set on the line above.
            rect.right = getWidth() * progress / 100f;
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
