// Stand-in for Material's ShapeableImageView: an image view with an optional stroke drawn round it.
package com.google.android.material.imageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeableImageView extends AppCompatImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;
    private ColorStateList strokeColor;

    public ShapeableImageView(Context context) {
        this(context, null);
    }

    public ShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeWidthResource(int id) {
        setStrokeWidth(getResources().getDimension(id));
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeColorResource(int id) {
        setStrokeColor(getContext().getColorStateList(id));
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    /**
     * Nothing is clipped to a shape and the stroke is always a plain rectangle, whereas Material
     * clips the image and draws the stroke along its shape appearance.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokeWidth > 0 && strokeColor != null) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor.getColorForState(getDrawableState(), strokeColor.getDefaultColor()));
            float half = strokeWidth / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
