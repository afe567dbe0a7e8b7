/*
 * Takes a Boolean through m and, when it is true, records an analytics event whose label comes
 * from kind: scan for 0, search for 1, desktop for any other value. The event goes to trackInvite
 * when the activity's mode is desktop_invite and to trackUpgrade otherwise; null or false values
 * record nothing.
 */
package app.listeners;

import androidx.lifecycle.u_2;

import analytics.AnalyticsTracker;

import com.zalvaza.tordera.activities.UpgradeToProActivity;

public final class UpgradeSourceListener implements u_2 {

    public final int kind;
    public final UpgradeToProActivity activity;
    public final AnalyticsTracker tracker;

    public UpgradeSourceListener(UpgradeToProActivity activity, AnalyticsTracker tracker,
                                 int kind) {
        this.kind = kind;
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public final void m(Object s) {
        switch (kind) {
            case 0: {
                Boolean enabled = (Boolean) s;
                final int compareLength =
                        UpgradeToProActivity.defaultValue;
                // The null check comes first so a null value is skipped instead of throwing on
                // unboxing.
                if (enabled != null && enabled) {
                    // Calling equals on the constant means a null mode does not throw; it counts
                    // as not desktop_invite and goes to trackUpgrade.
                    if ("desktop_invite".equals(activity.mode)) {
                        tracker.trackInvite("scan");
                    } else {
                        tracker.trackUpgrade("scan");
                    }
                }
                return;
            }
            case 1: {
                Boolean enabled = (Boolean) s;
                final int compareLength_1 =
                        UpgradeToProActivity.defaultValue;
                if (enabled != null && enabled) {
                    if ("desktop_invite".equals(activity.mode)) {
                        tracker.trackInvite("search");
                    } else {
                        tracker.trackUpgrade("search");
                    }
                }
                return;
            }
            // Every kind other than 0 and 1 reports desktop.
            default: {
                Boolean enabled = (Boolean) s;
                final int compareLength_2 =
                        UpgradeToProActivity.defaultValue;
                if (enabled != null && enabled) {
                    if ("desktop_invite".equals(activity.mode)) {
                        tracker.trackInvite("desktop");
                    } else {
                        tracker.trackUpgrade("desktop");
                    }
                }
                return;
            }
        }
    }
}
