// Stand-in for OkHttp 3's internal Util (obfuscated; d = checkDuration, in milliseconds).
package nh;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    public static int d(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        return (int) millis;
    }

    private b_2() {
    }
}
