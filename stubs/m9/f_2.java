// Stand-in for Material's MaterialShapeDrawable under its obfuscated name (a the drawable state, whose k is the corner interpolation; r setFillColor, s setInterpolation): a filled shape whose top corners round by the interpolation.
package m9;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class f_2 extends Drawable {
    /** The drawable's state. */
    public final a_2 a = new a_2();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /** Top corners round, bottom corners stay square. */
    private final float[] radii = new float[8];

    public f_2() {
    }

    public f_2(float cornerSize) {
        a.cornerSize = cornerSize;
    }

    /** setFillColor */
    public void r(ColorStateList color) {
        a.fillColor = color;
        invalidateSelf();
    }

    /** setInterpolation */
    public void s(float interpolation) {
        if (a.k != interpolation) {
            a.k = interpolation;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        ColorStateList color = a.fillColor;
        paint.setColor(color == null ? 0 : color.getColorForState(getState(), color.getDefaultColor()));
        float radius = a.cornerSize * a.k;
        Arrays.fill(radii, 0, 4, radius);
        rect.set(bounds);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean isStateful() {
        return a.fillColor != null && a.fillColor.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The drawable's state: k is the corner interpolation (1 rounded, 0 square). */
    public static final class a_2 {
        public float k = 1f;
        public float cornerSize;
        public ColorStateList fillColor;
    }
}
