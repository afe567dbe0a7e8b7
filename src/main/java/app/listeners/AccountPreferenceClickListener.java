/*
 * Routes a preference click on the account settings screen to one of two fragment actions, chosen
 * by the mode given at construction. Mode 0 shows consent; any other value downloads user data.
 * The fragment's boolean is returned as the click result.
 */
package app.listeners;

import androidx.preference.Preference;

import com.zalvaza.tordera.activities.SettingsActivity;

public class AccountPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsActivity.AccountFragment accountFragment;
    private final int mode;

    public AccountPreferenceClickListener(SettingsActivity.AccountFragment accountFragment, int mode) {
        this.mode = mode;
        this.accountFragment = accountFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean mode;

        // Every mode other than 0, including negative values, takes the download branch.
        switch (this.mode) {
            case 0:
                SettingsActivity.AccountFragment accountFragment = this.accountFragment;
                mode = accountFragment.onDisplayConsentClicked(preference);
                break;

            default:
                accountFragment = this.accountFragment;
                mode = accountFragment.downloadUserData(preference);
        }
        return mode;
    }
}
