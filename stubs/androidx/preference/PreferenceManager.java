// Stand-in for androidx.preference's PreferenceManager (obfuscated twin: preference.g_2; d = the preference data store): the default SharedPreferences and the screen a fragment shows.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager extends g_2 {
    public final Context context;
    /** Data store of every preference on the screen that has none of its own (mPreferenceDataStore). */
    public PreferenceDataStore d;
    PreferenceScreen screen;
    /** The fragment showing the screen: it opens dialogs, fragments and redraws rows. */
    c_2 fragment;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return a(context);
    }

    public SharedPreferences getSharedPreferences() {
        return a(context);
    }

    public PreferenceDataStore getPreferenceDataStore() {
        return d;
    }

    public void setPreferenceDataStore(PreferenceDataStore dataStore) {
        d = dataStore;
    }

    public PreferenceScreen getPreferenceScreen() {
        return screen;
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return screen == null ? null : screen.findPreference(key);
    }

    void onPreferenceChanged() {
        if (fragment != null) {
            fragment.bindRows();
        }
    }
}
