// Stand-in for Firebase's Timestamp, obfuscated twin (the class every Timestamp is made as): s() = now(), t() = toDate().
package qa;

import java.util.Date;

public class i_2 extends timestamp.TimeUtils {
    /** getSeconds() */
    public final long a;

    public i_2(long seconds, int nanoseconds) {
        super(seconds, nanoseconds);
        this.a = seconds;
    }

    public i_2(Date date) {
        super(date);
        this.a = getSeconds();
    }

    /** now() */
    public static i_2 s() {
        return now();
    }

    /** toDate() */
    public Date t() {
        return toDate();
    }
}
