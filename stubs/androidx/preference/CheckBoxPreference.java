// Stand-in for androidx.preference's CheckBoxPreference: an on/off row.
package androidx.preference;

import android.content.Context;

public class CheckBoxPreference extends TwoStatePreference {
    public CheckBoxPreference(Context context) {
        super(context);
    }
}
