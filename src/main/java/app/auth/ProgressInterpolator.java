package app.auth;

import android.animation.TimeInterpolator;

/**
 * Runs an interpolator over part of an animation: 0 before start, 1 after end, and the inner
 * interpolator's curve in between (start 0.5 and end 1 run it over the second half).
 */
public final class ProgressInterpolator implements TimeInterpolator {
    public final float start;
    public final float end;
    public final TimeInterpolator inner;

    public ProgressInterpolator(float start, float end, TimeInterpolator inner) {
        this.start = start;
        this.end = end;
        this.inner = inner;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= start) {
            return 0f;
        }
        if (input >= end) {
            return 1f;
        }
        return inner.getInterpolation((input - start) / (end - start));
    }
}
