/*
 * Handles three settings-screen events for one activity. Toolbar items open help, or open the
 * terms or privacy page in a browser. A preference click starts the account sign-in flow and
 * returns its result. A finished task is passed to the account fragment's delete finisher. Both
 * constructor branches store the same activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import app.auth.IntentHelper;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import tasks.CompletionListener;
import tasks.TaskResult;

public class SettingsClickHandler implements Toolbar.OnMenuItemClickListener, Preference.OnPreferenceClickListener, CompletionListener {
    private final SettingsActivity activity;

    public SettingsClickHandler(SettingsActivity activity, int whichField) {
        switch (whichField) {
            default:
                this.activity = activity;
                break;
            case 1:
                this.activity = activity;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        SettingsActivity a = this.activity;
        int id = menuItem.getItemId();

        if (id == R.id.help) {
            a.startActivity(new Intent(a, HelpActivity.class));
        }

        if (id == R.id.terms_of_use) {
            IntentHelper.openLinkInBrowser(a, "https://app.example/terms");
        }

        if (id == R.id.privacy_policy) {
            IntentHelper.openLinkInBrowser(a, "https://app.example/privacy");
        }

        // Returns true for every item, handled or not.
        return true;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity a = this.activity;
        // The flow's boolean is returned unchanged as the click-handled result.
        boolean signOut = SettingsActivity.AccountFragment.launchSignInFlow(a, preference);

        return signOut;
    }

    @Override
    public void onComplete(TaskResult task) {
        SettingsActivity a = this.activity;

        // The task must be an n8.i_2, or the cast throws ClassCastException.
        SettingsActivity.AccountFragment.finishAfterDelete(a, (n8.i_2) task);
    }
}
