/*
 * Handles clicks on the home toolbar menu by matching the item id and starting the matching screen
 * from the host activity. Editing a folder reads the current favorites entry from the
 * activity-scoped ComparisonViewModel. Feedback opens an email intent. The handler returns false
 * for every item.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.activities.InviteFriendsActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.UpgradeToProActivity;

import ads.model.AdInfo;
import base.Entity;
import com.zalvaza.tordera.models.Folder;
import app.auth.IntentHelper;
import app.viewmodel.ComparisonViewModel;

public class MainMenuListener implements Toolbar.OnMenuItemClickListener {
    public FragmentActivity host;

    public MainMenuListener(FragmentActivity fragmentActivity) {
        this.host = fragmentActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The ids are tested with separate if statements rather than else-if, so every branch
        // whose id matches runs.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.pro) {
            UpgradeToProActivity.launch(this.host, "home", null);
        }
        if (itemId == R.id.invite) {
            InviteFriendsActivity.launch(this.host, "home");
        }
        if (itemId == R.id.desktop) {
            ExtensionsDesktopActivity.start(this.host, "home");
        }
        if (itemId == R.id.create_folder) {
            EditFolderActivity.startCreate(this.host);
        }
        if (itemId == R.id.edit_folder) {
            // The view model is scoped to the host activity, so it shares state with other
            // components using the same activity. Without a current entry, or without a folder
            // tag, nothing is started.
            AdInfo entry = new ViewModelProvider(this.host).get(ComparisonViewModel.class).favorites.current.d();
            Entity folder = entry != null ? (Folder) entry.tag : null;
            if (folder != null) {
                EditFolderActivity.startEdit(this.host, (String) folder.id);
            }
        }
        if (itemId == R.id.settings) {
            this.host.startActivity(new Intent(this.host, SettingsActivity.class));
        }
        if (itemId == R.id.send_feedback) {
            // When no app can handle the support email intent, the user sees a toast instead of
            // the app crashing.
            try {
                Activity activity = this.host;
                activity.startActivity(IntentHelper.createSupportEmailIntent(activity));
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(this.host, R.string.no_email_clients_installed, 0).show();
            }
        }
        // Help is the last check. It returns false like every other branch, so the click is never
        // reported as consumed.
        if (itemId != R.id.help) {
            return false;
        }
        this.host.startActivity(new Intent(this.host, HelpActivity.class));
        return false;
    }
}
