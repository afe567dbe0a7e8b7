// Stand-in for androidx.preference's SeekBarPreference: a row with a slider whose Integer value goes through the change listener.
package androidx.preference;

import android.content.Context;

public class SeekBarPreference extends Preference {
    int value;
    int max = 100;

    public SeekBarPreference(Context context) {
        super(context);
    }

    public int getValue() {
        return value;
    }

    public int getMax() {
        return max;
    }

    public void setValue(int value) {
        value = Math.max(0, Math.min(max, value));
        if (this.value != value) {
            this.value = value;
            persistInt(value);
            B();
        }
    }

    /** The slider was moved to {@code progress}. */
    void onSlide(int progress) {
        if (progress != value && callChangeListener(progress)) {
            setValue(progress);
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        int persisted = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : 0);
        value = Math.max(0, Math.min(max, persisted));
    }
}
