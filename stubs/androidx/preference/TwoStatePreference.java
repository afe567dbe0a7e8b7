// Stand-in for androidx.preference's TwoStatePreference (obfuscated: O = mChecked, Z(..) = setChecked): a row with an on/off widget.
package androidx.preference;

import android.content.Context;

public abstract class TwoStatePreference extends Preference {
    public boolean O;

    public TwoStatePreference(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return O;
    }

    public void setChecked(boolean checked) {
        if (O != checked) {
            O = checked;
            persistBoolean(checked);
            C(X());
            B();
        }
    }

    public void Z(boolean checked) {
        setChecked(checked);
    }

    @Override
    protected void onClick() {
        boolean newValue = !O;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        boolean value = getPersistedBoolean(defaultValue instanceof Boolean ? (Boolean) defaultValue : false);
        O = !value;
        setChecked(value);
    }
}
