/*
 * Serves two roles on the desktop-extension screen. onResult formats a link Uri into a localized
 * message and sends it, with the activity's origin under the install_desktop name, to the shared
 * receiver's share helper. onMenuItemClick opens a support email or the help screen, depending on
 * the toolbar item.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.auth.IntentHelper;
import app.auth.ResultCallback;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.HelpActivity;
import com.zalvaza.tordera.services.GenericSharedBroadcastReceiver;

public class DesktopExtensionMenuHandler implements Toolbar.OnMenuItemClickListener, ResultCallback {
    private final ExtensionsDesktopActivity activity;

    public DesktopExtensionMenuHandler(ExtensionsDesktopActivity activity, int whichField) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Exception e) {
        ExtensionsDesktopActivity a = this.activity;
        // The result must be a non-null Uri. The exception argument is not read.
        Uri value = (Uri)result;
        String text = String.format(a.getString(R.string.you_should_check_out_browser_extension), value.toString());

        GenericSharedBroadcastReceiver.share(a, "install_desktop", a.origin, text, a.getString(R.string.check_out_tordera));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ExtensionsDesktopActivity a = this.activity;
        int id = menuItem.getItemId();

        if (id == R.id.send_feedback) {
            try {
                a.startActivity(IntentHelper.createSupportEmailIntent(a));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(a, R.string.no_email_clients_installed, Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.help) {
            a.startActivity(new Intent(a, HelpActivity.class));
        }

        // Returns true for every item, including ids it doesn't handle, so each click counts as
        // consumed.
        return true;
    }
}
