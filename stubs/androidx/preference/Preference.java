// Stand-in for androidx.preference's Preference, under its real and its obfuscated member names (a context, c data store, f change listener, g click listener, M summary provider, i title, o fragment, q dependency met; B notifyChanged, S/T/V setSummary, U setTitle, W setVisible, n getExtras, N onClick): one row of a settings screen whose value lives in the default SharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

public class Preference {
    /** Change listener (obfuscated twin of OnPreferenceChangeListener): g(..) = onPreferenceChange. */
    public interface d_2 {
        boolean g(Preference preference, Object newValue);
    }

    /** Click listener (obfuscated twin of OnPreferenceClickListener): f(..) = onPreferenceClick. */
    public interface e_2 {
        boolean f(Preference preference);
    }

    /** Summary provider (obfuscated twin of SummaryProvider): d(..) = provideSummary. */
    public interface g_2 {
        CharSequence d(Preference preference);
    }

    public interface OnPreferenceChangeListener extends d_2 {
        boolean onPreferenceChange(Preference preference, Object newValue);

        @Override
        default boolean g(Preference preference, Object newValue) {
            return onPreferenceChange(preference, newValue);
        }
    }

    public interface OnPreferenceClickListener extends e_2 {
        boolean onPreferenceClick(Preference preference);

        @Override
        default boolean f(Preference preference) {
            return onPreferenceClick(preference);
        }
    }

    public interface SummaryProvider extends g_2 {
        CharSequence provideSummary(Preference preference);

        @Override
        default CharSequence d(Preference preference) {
            return provideSummary(preference);
        }
    }

    public final Context a;
    /** This preference's own data store. */
    public PreferenceDataStore c;
    public d_2 f;
    public e_2 g;
    public g_2 M;
    /** Title. */
    public CharSequence i;
    /** Class name of the fragment this preference opens. */
    public String o;
    /** Whether the preference this one depends on allows it to be enabled. */
    public boolean q = true;

    String key;
    CharSequence summary;
    boolean visible = true;
    boolean enabled = true;
    boolean selectable = true;
    boolean persistent = true;
    Object defaultValue;
    Intent intent;
    Bundle extras;
    PreferenceManager manager;
    PreferenceGroup parent;

    public Preference(Context context) {
        this.a = context;
    }

    public Context getContext() {
        return a;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CharSequence getTitle() {
        return i;
    }

    public void setTitle(CharSequence title) {
        i = title;
        B();
    }

    public void setTitle(int titleResId) {
        setTitle(a.getText(titleResId));
    }

    public void U(int titleResId) {
        setTitle(titleResId);
    }

    /** The summary provider's text when one is set, else the summary. */
    public CharSequence getSummary() {
        return M != null ? M.d(this) : summary;
    }

    public void setSummary(CharSequence summary) {
        if (M != null) {
            throw new IllegalStateException("Preference already has a SummaryProvider set.");
        }
        if (!TextUtils.equals(this.summary, summary)) {
            this.summary = summary;
            B();
        }
    }

    public void setSummary(int summaryResId) {
        setSummary(a.getText(summaryResId));
    }

    public void S(int summaryResId) {
        setSummary(summaryResId);
    }

    public void T(CharSequence summary) {
        setSummary(summary);
    }

    public void V(CharSequence summary) {
        setSummary(summary);
    }

    public void setSummaryProvider(g_2 provider) {
        M = provider;
        B();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            B();
        }
    }

    public void W(boolean visible) {
        setVisible(visible);
    }

    public boolean isEnabled() {
        return enabled && q;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            C(X());
            B();
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public String getFragment() {
        return o;
    }

    public void setFragment(String fragment) {
        o = fragment;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public Bundle n() {
        return getExtras();
    }

    public void setOnPreferenceChangeListener(d_2 listener) {
        f = listener;
    }

    public void setOnPreferenceClickListener(e_2 listener) {
        g = listener;
    }

    public PreferenceManager getPreferenceManager() {
        return manager;
    }

    public PreferenceGroup getParent() {
        return parent;
    }

    /** Whether preferences depending on this one should be disabled (shouldDisableDependents). */
    public boolean X() {
        return !isEnabled();
    }

    public boolean A() {
        return X();
    }

    /** Tells dependents that this one changed; no screen of the app declares a dependency. */
    public void C(boolean disableDependents) {
    }

    /** Redraws the row (notifyChanged). */
    public void B() {
        if (manager != null) {
            manager.onPreferenceChanged();
        }
    }

    /** Runs the change listener; false keeps the old value. */
    public boolean callChangeListener(Object newValue) {
        return f == null || f.g(this, newValue);
    }

    /** What a tap on the row does: the preference's own action, its click listener, then its fragment or intent. */
    public void performClick() {
        if (!isEnabled() || !isSelectable()) {
            return;
        }
        onClick();
        if (g != null && g.f(this)) {
            return;
        }
        if (manager != null && manager.fragment != null && manager.fragment.onPreferenceTreeClick(this)) {
            return;
        }
        if (intent != null) {
            a.startActivity(intent);
        }
    }

    /** The preference's own action on a tap (a dialog preference opens its dialog). */
    protected void onClick() {
    }

    public void N() {
        onClick();
    }

    // ---- persistence: the default SharedPreferences, and the data store when one is set ----

    public PreferenceDataStore getPreferenceDataStore() {
        if (c != null) {
            return c;
        }
        return manager != null ? manager.d : null;
    }

    protected boolean shouldPersist() {
        return manager != null && persistent && key != null;
    }

    SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }

    protected boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        sharedPreferences().edit().putBoolean(key, value).apply();
        PreferenceDataStore store = getPreferenceDataStore();
        if (store != null) {
            store.putBoolean(key, value);
        }
        return true;
    }

    protected boolean getPersistedBoolean(boolean defValue) {
        if (!shouldPersist()) {
            return defValue;
        }
        PreferenceDataStore store = getPreferenceDataStore();
        return store != null ? store.getBoolean(key, defValue) : sharedPreferences().getBoolean(key, defValue);
    }

    protected boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        sharedPreferences().edit().putString(key, value).apply();
        PreferenceDataStore store = getPreferenceDataStore();
        if (store != null) {
            store.putString(key, value);
        }
        return true;
    }

    protected String getPersistedString(String defValue) {
        if (!shouldPersist()) {
            return defValue;
        }
        PreferenceDataStore store = getPreferenceDataStore();
        return store != null ? store.getString(key, defValue) : sharedPreferences().getString(key, defValue);
    }

    protected boolean persistInt(int value) {
        if (!shouldPersist()) {
            return false;
        }
        sharedPreferences().edit().putInt(key, value).apply();
        PreferenceDataStore store = getPreferenceDataStore();
        if (store != null) {
            store.putInt(key, value);
        }
        return true;
    }

    protected int getPersistedInt(int defValue) {
        if (!shouldPersist()) {
            return defValue;
        }
        PreferenceDataStore store = getPreferenceDataStore();
        return store != null ? store.getInt(key, defValue) : sharedPreferences().getInt(key, defValue);
    }

    /** Added to a screen: takes its stored value, or the XML default. */
    void onAttachedToHierarchy(PreferenceManager manager) {
        this.manager = manager;
        onSetInitialValue(defaultValue);
    }

    protected void onSetInitialValue(Object defaultValue) {
    }

    @Override
    public String toString() {
        return String.valueOf(i) + (summary == null ? "" : " " + summary);
    }
}
