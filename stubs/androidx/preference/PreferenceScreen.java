// Stand-in for androidx.preference's PreferenceScreen: the root group a fragment shows.
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context) {
        super(context);
    }
}
