/*
 * Links the settings root fragment and a helper to two callbacks: a user document result and a
 * preference change. Both forward to fragment methods together with the helper. The constructor's
 * third argument is not kept.
 */
package app.listeners;

import androidx.preference.Preference;

import app.auth.ResultCallback;
import app.browse.SettingsFragmentHelper;
import com.zalvaza.tordera.activities.SettingsActivity;

public final class RootPreferenceListener implements Preference.OnPreferenceChangeListener, ResultCallback {

    public final SettingsActivity.RootFragment fragment;
    public final SettingsFragmentHelper helper;

    public RootPreferenceListener(SettingsActivity.RootFragment fragment, SettingsFragmentHelper helper, int i) {
        this.fragment = fragment;
        this.helper = helper;
    }

    @Override
    public void onResult(Object userSnapshot, Exception ex) {
        // The result is cast to the Firestore snapshot type and passed on together with any
        // exception.
        this.fragment.applyUserDocument(this.helper, (com.google.firebase.firestore.b_2) userSnapshot, ex);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned value tells the preference framework whether to store newValue: true stores
        // it, false leaves the old value.
        return this.fragment.applyProFeatureToggle(this.helper, preference, newValue);
    }
}
