// Stand-in for Firebase Functions' HttpsCallOptions (obfuscated; a = timeout unit).
package hc;

import java.util.concurrent.TimeUnit;

public class i_2 {
    public long timeout = 70L;
    public TimeUnit a = TimeUnit.SECONDS;
}
