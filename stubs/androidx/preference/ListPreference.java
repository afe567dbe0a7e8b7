// Stand-in for androidx.preference's ListPreference (obfuscated: U entries, V entryValues, W value, a0() getValue, b0(..) setEntries, c0(..) setValue): a row whose tap offers a single-choice list.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class ListPreference extends Preference {
    public CharSequence[] U;
    public CharSequence[] V;
    public String W;
    CharSequence dialogTitle;

    public ListPreference(Context context) {
        super(context);
    }

    public CharSequence[] getEntries() {
        return U;
    }

    public void setEntries(CharSequence[] entries) {
        U = entries;
    }

    public void b0(CharSequence[] entries) {
        setEntries(entries);
    }

    public CharSequence[] getEntryValues() {
        return V;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        V = entryValues;
    }

    public String getValue() {
        return W;
    }

    public String a0() {
        return getValue();
    }

    public void setValue(String value) {
        boolean changed = !TextUtils.equals(W, value);
        W = value;
        persistString(value);
        if (changed) {
            B();
        }
    }

    public void c0(String value) {
        setValue(value);
    }

    public int findIndexOfValue(String value) {
        if (value != null && V != null) {
            for (int index = V.length - 1; index >= 0; index--) {
                if (TextUtils.equals(V[index].toString(), value)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public CharSequence getEntry() {
        int index = findIndexOfValue(W);
        return index >= 0 && U != null ? U[index] : null;
    }

    @Override
    protected void onClick() {
        // Without entries or values a tap does nothing here; the library's list dialog throws
        // IllegalStateException instead.
        if (U == null || V == null) {
            return;
        }
        new AlertDialog.Builder(a)
                .setTitle(dialogTitle != null ? dialogTitle : getTitle())
                .setSingleChoiceItems(U, findIndexOfValue(W), (dialog, which) -> {
                    dialog.dismiss();
                    String value = V[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String value = getPersistedString(defaultValue instanceof String ? (String) defaultValue : null);
        if (value != null) {
            setValue(value);
        }
    }
}
