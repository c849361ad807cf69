/*
 * Endless spinner: a 270 degree arc that is redrawn each frame 8 degrees further on than the frame
 * before.
 */
package com.mitedor.tifen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的圆形进度：一段圆弧不停旋转。
 */
public class CirCleBarView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public float startAngle;

    public CirCleBarView(Context context) {
        this(context, null);
    }

    public CirCleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2F9BFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the oval is inset by it. A 100 px square
        // gives a 10 px stroke on an oval from 10 to 90, which keeps the round caps inside the
        // view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        // Each draw schedules the next, so the arc makes one full turn every 45 frames for as long
        // as it is drawn. The modulo keeps the angle below 360.
        startAngle = (startAngle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
