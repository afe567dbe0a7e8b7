/*
 * A FrameLayout that draws a rounded grip bar centred near its top edge, and setProgress sets the
 * bar's width. The constructor fixes the bar's size and colour in pixels, and setProgress works
 * out its rectangle from the current view width. onDraw paints whatever rectangle was last
 * computed.
 */
package com.zalvaza.tordera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvaza.qrcodereader.R;

import app.auth.ViewUtils;

public class FrameLayoutWithGrip extends FrameLayout {
    public RectF gripRect = new RectF();
    public Paint gripPaint = new Paint();
    public int cornerRadius = 0;
    public int gripTop = 0;
    public int gripHeight = 0;
    public int lastGripWidth = 0;
    public int maxGripWidth = 0;

    public FrameLayoutWithGrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so this call is needed for the grip to appear.
        setWillNotDraw(false);
        cornerRadius = ViewUtils.dpToPx(8);
        gripHeight = ViewUtils.dpToPx(2);
        gripTop = ViewUtils.dpToPx(12) - gripHeight / 2;
        maxGripWidth = ViewUtils.dpToPx(72);
        gripPaint.setColor(getResources().getColor(R.color.grey_100));
        gripPaint.setStrokeWidth(cornerRadius);
        gripPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(
                gripRect,
                cornerRadius, cornerRadius,
                gripPaint
        );
    }

    public void setProgress(float value) {
        // The width shrinks as value grows. For example, at density 2.0 maxGripWidth is 144px,
        // value 0.25 gives 108px and value 1.0 gives 0.
        int gripWidth = (int) ((1.0f - value) * maxGripWidth);
        // When the width has not changed, the rectangle and the redraw are skipped.
        if (gripWidth == lastGripWidth) {
            return;
        }
        lastGripWidth = gripWidth;
        // The bar is centred on half of getWidth() at the time of the call. If this runs before
        // layout, when the width is still 0, the bar is centred on x=0.
        gripRect.set(
                getWidth() / 2 - lastGripWidth / 2,
                gripTop,
                getWidth() / 2 + lastGripWidth / 2,
                gripTop + gripHeight
        );
        invalidate();
    }
}
