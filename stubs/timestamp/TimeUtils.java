// Stand-in for Firebase's Timestamp, twin named timestamp.TimeUtils (a link of the chain down to qa.i_2).
package timestamp;

import java.util.Date;

public abstract class TimeUtils extends com.google.firebase.Timestamp {
    protected TimeUtils(long seconds, int nanoseconds) {
        super(seconds, nanoseconds);
    }

    protected TimeUtils(Date date) {
        super(date);
    }
}
