/*
 * Draws the image as usual, then darkens everything outside a frame centred in the view and
 * outlines the frame in white. focusWidth and focusHeight give the frame size in pixels, and style
 * chooses either the rectangle or the largest circle that fits inside it.
 */
package com.mitedor.tifen.view.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 裁剪图片：居中显示 focusWidth×focusHeight 的裁剪框（矩形或圆形），框外半透明遮罩。
 */
public class CropImageView extends AppCompatImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public Style style = Style.RECTANGLE;
    public int focusWidth = 250;
    public int focusHeight = 250;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a view 1080 wide with a 250 frame gives left 415; a view smaller than the
        // frame gives a negative edge.
        float left = (getWidth() - focusWidth) / 2f, top = (getHeight() - focusHeight) / 2f;
        RectF focus = new RectF(left, top, left + focusWidth, top + focusHeight);
        Path path = new Path();
        if (style == Style.CIRCLE) {
            // A 250×200 frame gives a radius of 100.
            path.addCircle(focus.centerX(), focus.centerY(), Math.min(focusWidth, focusHeight) / 2f, Path.Direction.CCW);
        } else {
            path.addRect(focus, Path.Direction.CCW);
        }
        // The clip is undone before the border is drawn, so the whole stroke appears and not only
        // its outer half.
        canvas.save();
        canvas.clipOutPath(path);
        canvas.drawColor(0xAA000000);
        canvas.restore();
        canvas.drawPath(path, borderPaint);
    }
}
