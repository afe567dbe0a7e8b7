/*
 * Answers taps on help-screen preferences, with the kind given at construction picking the action.
 * Kind 0 opens What's New, 1 starts a support email and any other kind opens the open-source
 * licenses screen. Every branch returns false, so the preference's default click handling still
 * runs.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

import app.auth.IntentHelper;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.WhatsNewActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.snackbar.Snackbar;

public final class HelpPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final int kind;
    public final HelpActivity.HelpFragment target;

    public HelpPreferenceClickListener(HelpActivity.HelpFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0: {
                HelpActivity.HelpFragment fragment = this.target;
                Activity activity = fragment.requireActivity();
                activity.startActivity(new Intent(activity, WhatsNewActivity.class));
                // Returning false tells the preference framework the click was not consumed.
                return false;
            }

            case 1: {
                HelpActivity.HelpFragment fragment = this.target;
                // Starting the email intent throws when no app can take it; any exception is
                // caught and a long snackbar explains that no email app is installed, instead of
                // the app crashing.
                try {
                    fragment.startActivity(IntentHelper.createSupportEmailIntent(fragment.getActivity()));
                } catch (Exception ex) {
                    Snackbar.make(fragment.getView().getRootView(), R.string.there_are_no_email_applications_installed, Snackbar.LENGTH_LONG)
                            .show();
                }
                return false;
            }

            // Covers every kind other than 0 and 1.
            default: {
                HelpActivity.HelpFragment fragment = this.target;
                fragment.startActivity(new Intent(fragment.getContext(), OssLicensesMenuActivity.class));
                return false;
            }
        }
    }
}
