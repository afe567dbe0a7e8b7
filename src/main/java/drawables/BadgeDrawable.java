/*
 * Draws a round badge with centred text, sized in dp using the system display density. draw reads
 * filled and paint's colour on every call, so both can change after construction. The circle is
 * fitted inside the bounds and the text is centred on it.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round count badge for chips, for example "3": a circle in paint's colour, filled with white
 * text, or (filled false) an outline with the text in paint's colour.
 */
public class BadgeDrawable extends Drawable {
    public final String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean filled = true;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public BadgeDrawable(String text, float sizeDp) {
        this.text = text;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 20dp at density 2.0 gives 40px, so the stroke is 2px and the text size 24px.
        size = Math.round(sizeDp * density);
        paint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(size * 0.6f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke width is subtracted so the outline stays inside the bounds: 40x40 bounds with
        // a 2px stroke give radius 18.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - paint.getStrokeWidth();
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        // The text colour is set on every draw because filled and paint's colour may have changed
        // since the last one.
        textPaint.setColor(filled ? 0xFFFFFFFF : paint.getColor());
        // ascent is negative, so this moves the baseline down until the middle of the glyphs sits
        // on the centre.
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
