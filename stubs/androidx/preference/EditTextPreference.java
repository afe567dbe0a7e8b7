// Stand-in for androidx.preference's EditTextPreference (obfuscated: U text, V on-bind listener, Z(..) setText): a row whose tap opens a text field dialog.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class EditTextPreference extends Preference {
    /** Prepares the dialog's text field (input type ...) before it is shown. */
    public interface OnBindEditTextListener {
        void onBindEditText(EditText editText);
    }

    public String U;
    public OnBindEditTextListener V;
    CharSequence dialogTitle;
    /** The field of the dialog last opened, while it shows. */
    EditText editText;

    public EditTextPreference(Context context) {
        super(context);
    }

    public String getText() {
        return U;
    }

    public void setText(String text) {
        boolean changed = !TextUtils.equals(U, text);
        U = text;
        persistString(text);
        if (changed) {
            B();
        }
    }

    public void Z(String text) {
        setText(text);
    }

    public void setOnBindEditTextListener(OnBindEditTextListener listener) {
        V = listener;
    }

    @Override
    protected void onClick() {
        EditText field = new EditText(a);
        field.setText(U);
        if (V != null) {
            V.onBindEditText(field);
        }
        editText = field;
        new AlertDialog.Builder(a)
                .setTitle(dialogTitle != null ? dialogTitle : getTitle())
                .setView(field)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String value = field.getText().toString();
                    if (callChangeListener(value)) {
                        setText(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> editText = null)
                .show();
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String value = getPersistedString(defaultValue instanceof String ? (String) defaultValue : null);
        if (value != null) {
            setText(value);
        }
    }
}
