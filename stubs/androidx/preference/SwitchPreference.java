// Stand-in for androidx.preference's SwitchPreference: an on/off row.
package androidx.preference;

import android.content.Context;

public class SwitchPreference extends TwoStatePreference {
    public SwitchPreference(Context context) {
        super(context);
    }
}
