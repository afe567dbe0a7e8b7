package app.listeners;

import androidx.lifecycle.Observer;

import com.zalvaza.tordera.activities.UpgradeToProActivity;

import analytics.AnalyticsTracker;

/**
 * Watches a Boolean value on the upgrade screen and sends one analytics label to the tracker,
 * chosen by the type given at construction. Type 0 sends signin, 1 watch, 2 share and any other
 * type invite. Only a non-null true value is reported; false or null does nothing. When the
 * activity's mode is "desktop_invite" the label goes to logInterstitial, otherwise to logUpgrade.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Label selector: 0 signin, 1 watch, 2 share, any other value invite.
     */
    public final int type;
    public final UpgradeToProActivity activity;
    /**
     * Receives every report; whether it is an interstitial or an upgrade depends on the mode at
     * the time of the change.
     */
    public final AnalyticsTracker tracker;

    public LiveDataObserver(UpgradeToProActivity upgradeToProActivity, AnalyticsTracker analyticsTracker, int type) {
        this.type = type;
        this.activity = upgradeToProActivity;
        this.tracker = analyticsTracker;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                UpgradeToProActivity upgradeToProActivity = this.activity;
                AnalyticsTracker tracker = this.tracker;
                // The observed value must be a Boolean; any other class throws ClassCastException.
                Boolean bool = (Boolean) obj;
                int defaultFlag = UpgradeToProActivity.DEFAULT_FLAG;
                upgradeToProActivity.getClass();
                // For example, true with mode "desktop_invite" gives logInterstitial("signin"),
                // and true with any other mode gives logUpgrade("signin").
                if (bool != null && bool.booleanValue()) {
                    // equals is called on the constant, so a null mode does not throw and goes to
                    // logUpgrade.
                    if ("desktop_invite".equals(upgradeToProActivity.mode)) {
                        tracker.logInterstitial("signin");
                        return;
                    } else {
                        tracker.logUpgrade("signin");
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                UpgradeToProActivity upgradeToProActivity2 = this.activity;
                AnalyticsTracker tracker2 = this.tracker;
                Boolean bool2 = (Boolean) obj;
                int defaultFlag2 = UpgradeToProActivity.DEFAULT_FLAG;
                upgradeToProActivity2.getClass();
                if (bool2 != null && bool2.booleanValue()) {
                    if ("desktop_invite".equals(upgradeToProActivity2.mode)) {
                        tracker2.logInterstitial("watch");
                        return;
                    } else {
                        tracker2.logUpgrade("watch");
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                UpgradeToProActivity upgradeToProActivity3 = this.activity;
                AnalyticsTracker tracker3 = this.tracker;
                Boolean bool3 = (Boolean) obj;
                int defaultFlag3 = UpgradeToProActivity.DEFAULT_FLAG;
                upgradeToProActivity3.getClass();
                if (bool3 != null && bool3.booleanValue()) {
                    if ("desktop_invite".equals(upgradeToProActivity3.mode)) {
                        tracker3.logInterstitial("share");
                        return;
                    } else {
                        tracker3.logUpgrade("share");
                        return;
                    }
                } else {
                    return;
                }
            // Any type other than 0, 1 and 2, for example 3, reports under invite.
            default:
                UpgradeToProActivity upgradeToProActivity4 = this.activity;
                AnalyticsTracker tracker4 = this.tracker;
                Boolean bool4 = (Boolean) obj;
                int defaultFlag4 = UpgradeToProActivity.DEFAULT_FLAG;
                upgradeToProActivity4.getClass();
                if (bool4 != null && bool4.booleanValue()) {
                    if ("desktop_invite".equals(upgradeToProActivity4.mode)) {
                        tracker4.logInterstitial("invite");
                        return;
                    } else {
                        tracker4.logUpgrade("invite");
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
