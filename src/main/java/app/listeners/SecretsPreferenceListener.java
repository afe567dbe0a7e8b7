/*
 * Routes preference callbacks from the settings SecretsFragment to its handler methods, with one
 * listener per preference and kind picking the target. A click always goes to resetTutorials,
 * whatever the kind. A change goes to the handler for that kind, and its boolean result is
 * returned; for androidx Preference, that result decides whether the new value is accepted.
 */
package app.listeners;

import androidx.preference.Preference;

import com.zalvaza.tordera.activities.SettingsActivity;

public final class SecretsPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final int kind;
    public final SettingsActivity.SecretsFragment fragment;

    public SecretsPreferenceListener(SettingsActivity.SecretsFragment fragment, int kind) {
        this.kind = kind;
        switch (kind) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        default:
            this.fragment = fragment;
            break;
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return this.fragment.resetTutorials(preference);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        switch (this.kind) {
            case 0:
                return this.fragment.applyBannerCollapsible(preference, obj);
            case 1:
                return this.fragment.applySkipDlp(preference, obj);
            case 2:
                return this.fragment.applyNavigation(preference, obj);
            case 3:
                return this.fragment.applySearch(preference, obj);
            case 4:
                return this.fragment.applyCompare(preference, obj);
            // The default label sits before cases 6–8, but matching is by value, so kind 5 and any
            // unlisted kind reach applyNimbusFormat.
            default:
                return this.fragment.applyNimbusFormat(preference, obj);
            case 6:
                return this.fragment.applyInlineStart(preference, obj);
            case 7:
                return this.fragment.applyInlineFrequency(preference, obj);
            case 8:
                return this.fragment.applyAdmobFormat(preference, obj);
        }
    }
}
