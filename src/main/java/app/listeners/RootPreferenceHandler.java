/*
 * Gives settings-root preferences their summary and click action, delegating to the fragment in
 * both cases. The summary always comes from notificationsSummary, whatever the kind. Clicks go by
 * kind: 1 opens notification settings, 2 the desktop extensions and any other kind the mobile
 * extensions. The fragment method's result is returned as is, so it decides whether the click
 * counts as consumed.
 */
package app.listeners;

import androidx.preference.Preference;

import com.zalvaza.tordera.activities.SettingsActivity;

public final class RootPreferenceHandler implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    public final int kind;
    public final SettingsActivity.RootFragment fragment;

    public RootPreferenceHandler(SettingsActivity.RootFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // kind is not consulted here, so every instance gives the notifications summary.
        return this.fragment.notificationsSummary(preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 1: {
                return this.fragment.openNotificationSettings(preference);
            }

            case 2: {
                return this.fragment.openExtensionsDesktop(preference);
            }

            default: {
                return this.fragment.openExtensionsMobile(preference);
            }
        }
    }
}
