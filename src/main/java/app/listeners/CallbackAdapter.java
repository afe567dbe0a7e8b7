/*
 * Bundles six callback interfaces into one immutable object, so a single instance can be passed
 * wherever any of them is expected. Only onSuccess reads mode: the value 1 walks a query result,
 * and every other value logs an installation ID. The other five callbacks behave the same for
 * every instance.
 */
package app.listeners;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.zalvaza.tordera.activities.SettingsActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import logging.AppLogger;
import messaging.CampaignEntry;
import persistence.EventDatabase;
import rx.Condition;
import rx.VoidAction;
import tasks.FailureListener;
import tasks.SuccessListener;

/** A stateless receiver for several distinct callback shapes, used as a method reference target. */
public final class CallbackAdapter implements Preference.OnPreferenceChangeListener, SuccessListener, FailureListener,
        EventDatabase.ExceptionHandler, VoidAction, Condition {
    /**
     * Shared instances. Because only onSuccess reads mode, MODE_ONE differs from the others only
     * there, and the five other constants all take the logging branch.
     */
    public static final CallbackAdapter MODE_ZERO = new CallbackAdapter(0);
    public static final CallbackAdapter MODE_ONE = new CallbackAdapter(1);
    public static final CallbackAdapter MODE_TWO = new CallbackAdapter(2);
    public static final CallbackAdapter MODE_FOUR = new CallbackAdapter(4);
    public static final CallbackAdapter MODE_FIVE = new CallbackAdapter(5);
    public static final CallbackAdapter MODE_SIX = new CallbackAdapter(6);
    public final int mode;

    public CallbackAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object x) {
        switch (mode) {
            case 1 -> {
                QuerySnapshot snapshots = (QuerySnapshot) x;
                // Called once per document in the result, in the order the snapshot returns them.
                for (DocumentSnapshot document : snapshots.d()) {
                    document.l().e();
                }
            }
            // Every mode other than 1 lands here, and x must be a String; any other type throws
            // ClassCastException.
            default -> AppLogger.info("Starting InAppMessaging runtime with Installation ID " + (String) x);
        }
    }

    @Override
    public void onFailure(Exception x) { }

    @Override
    public Object apply(Object x) {
        Cursor cursor = (Cursor) x;
        // Reads at most one row: the Long in column 0 of the next row, or 0 when no further row
        // exists. For example, an empty cursor gives 0L.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Uses the fragment's static helper for the accept-or-reject decision; its boolean tells
        // the preference whether to store newValue.
        return SettingsActivity.WatchlistFragment.acceptAnyChange(preference, newValue);
    }

    @Override
    public boolean test(Object x) {
        CampaignEntry entry = (CampaignEntry) x;
        // Both the campaign ID and the content text must be non-null and non-empty, since
        // TextUtils.isEmpty treats null and zero length alike.
        return !TextUtils.isEmpty(entry.getCampaignId()) && !TextUtils.isEmpty(entry.getContent().getText());
    }

    @Override
    public void run() {
        AppLogger.debug("Impression store write success");
    }
}
