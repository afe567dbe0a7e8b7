package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.models.SavedItem;

import app.auth.DripCampaigns;
import app.auth.NotificationHelper;
import app.auth.ViewUtils;
import app.ui.ProspectorFragment;
import app.ui.ScannerTabFragment;
import app.ui.items.FilterHeaderHolder;

/**
 * One long-click handler shared by six screens; the constructor that is used fixes the type code
 * and the target that onLongClick casts back. The return value tells the view whether the long
 * click was consumed. Types 1, 3 and 5 return true, types 0 and 4 return false so normal handling
 * continues, and type 2 returns whatever the watchlist helper decides.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    /**
     * Branch code from 0 to 5, set only by the constructor that was used.
     */
    public final int type;

    public LongClickListener(SettingsActivity settingsActivity) {
        this.type = 1;
        this.target = settingsActivity;
    }

    public LongClickListener(EditQRCodeActivity editQRCodeActivity) {
        this.type = 0;
        this.target = editQRCodeActivity;
    }

    public LongClickListener(ProspectorFragment prospectorFragment) {
        this.type = 4;
        this.target = prospectorFragment;
    }

    public LongClickListener(ScannerTabFragment scannerTabFragment) {
        this.type = 5;
        this.target = scannerTabFragment;
    }

    public LongClickListener(OmnibarFragment omnibarFragment) {
        this.type = 3;
        this.target = omnibarFragment;
    }

    public LongClickListener(Preference preference) {
        this.type = 2;
        this.target = preference;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                // Copies the current QR content under the label "QR", then reports the click as
                // not consumed.
                ViewUtils.copyToClipboard(view, "QR", ((EditQRCodeActivity) this.target).binding.qrContent.getText().toString());
                return false;
            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                SettingsActivity.RootFragment rootFragment = settingsActivity.rootFragment;
                // rootFragment can be null, in which case nothing is shown, but the click still
                // counts as consumed.
                if (rootFragment != null) {
                    rootFragment.showSecrets();
                }
                return true;
            case 2:
                // Both the action and the consumed result come from the watchlist helper.
                return SettingsActivity.WatchlistFragment.enablePreferenceOnClick((Preference) this.target, view);
            case 3:
                OmnibarFragment omnibarFragment = (OmnibarFragment) this.target;
                int defaultFlag = OmnibarFragment.DEFAULT_FLAG;
                // Shows the next campaign for the "push" channel.
                NotificationHelper.showDripCampaign(omnibarFragment.requireActivity(), DripCampaigns.getNextCampaign("push"));
                return true;
            case 4:
                ProspectorFragment prospectorFragment = (ProspectorFragment) this.target;
                SavedItem pendingSavedItem = ProspectorFragment.pendingSavedItem;
                Activity activity = prospectorFragment.requireActivity();
                int none = FilterHeaderHolder.NONE;
                // The filter row may be missing from the current layout; then nothing changes.
                View findViewById = activity.findViewById(R.id.filter_row);
                if (findViewById != null) {
                    // Resets the row to full size on both axes.
                    findViewById.setScaleX(1.0f);
                    findViewById.setScaleY(1.0f);
                }
                return false;
            default:
                // Runs for type 5 and for any other value outside 0 to 4.
                ScannerTabFragment scannerTabFragment = (ScannerTabFragment) this.target;
                int unusedFlag = ScannerTabFragment.UNUSED_FLAG;
                NotificationHelper.showDripCampaign(scannerTabFragment.requireActivity(), DripCampaigns.getNextCampaign("push"));
                return true;
        }
    }
}
