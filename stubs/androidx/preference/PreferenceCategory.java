// Stand-in for androidx.preference's PreferenceCategory: a titled, not clickable group of rows.
package androidx.preference;

import android.content.Context;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context) {
        super(context);
        selectable = false;
    }
}
