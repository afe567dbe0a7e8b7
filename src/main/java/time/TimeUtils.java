// Date helpers the app calls by several names: timestamp.TimeUtils, dates.TimeUtils and util.TimeUtils import this one; util.DateUtils and dates.DateFormatter extend it.
package time;

import android.content.res.Resources;

import java.util.Date;

public class TimeUtils {
    protected TimeUtils() {
    }

    /** The current time. */
    public static Date now() {
        return new Date();
    }

    /** The current time as a Firestore Timestamp. */
    public static com.google.firebase.Timestamp currentTimestamp() {
        return com.google.firebase.Timestamp.now();
    }

    /** a / b, truncated to an int. */
    public static int divide(long a, long b) {
        return (int) (a / b);
    }

    /** "5 minutes ago" and the like, relative to now; null for no date. */
    public static String formatRelative(Resources resources, Date date) {
        if (date == null) {
            return null;
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
