// Stand-in for androidx.preference's SwitchPreferenceCompat: an on/off row.
package androidx.preference;

import android.content.Context;

public class SwitchPreferenceCompat extends TwoStatePreference {
    public SwitchPreferenceCompat(Context context) {
        super(context);
    }
}
