// Stand-in for Firebase ABT's AbtExperimentInfo (obfuscated): an experiment as a string map.
package ra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class b_2 {
    /** Required keys of an experiment map. */
    public static final String[] g = {"experimentId", "experimentStartTime", "timeToLiveMillis", "triggerTimeoutMillis", "variantId"};

    public final String a;
    public final String b;
    public final String c;
    public final Date d;
    public final long e;
    public final long f;

    public b_2(String experimentId, String variantId, String triggerEvent, Date startTime, long triggerTimeoutMs, long timeToLiveMs) {
        a = experimentId;
        b = variantId;
        c = triggerEvent;
        d = startTime;
        e = triggerTimeoutMs;
        f = timeToLiveMs;
    }

    /** toStringMap() */
    public Map<String, String> b() {
        Map<String, String> map = new HashMap<>();
        map.put("experimentId", a);
        map.put("variantId", b);
        map.put("triggerEvent", c == null ? "" : c);
        map.put("experimentStartTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(d));
        map.put("triggerTimeoutMillis", Long.toString(e));
        map.put("timeToLiveMillis", Long.toString(f));
        return map;
    }

    /** validateExperimentInfoMap() */
    public static void c(Map<String, String> map) throws a_2 {
        for (String key : g) {
            if (!map.containsKey(key)) {
                // Only the first missing key is named here; the Firebase class collects every
                // missing key into the message.
                throw new a_2("The following keys are missing from the experiment info map: " + key);
            }
        }
    }

    /** fromMap() */
    public static b_2 a(Map<String, String> map) throws a_2 {
        c(map);
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(map.get("experimentStartTime"));
            // A map without triggerEvent gives null here, where the Firebase class substitutes an
            // empty string.
            return new b_2(map.get("experimentId"), map.get("variantId"), map.get("triggerEvent"), start,
                    Long.parseLong(map.get("triggerTimeoutMillis")), Long.parseLong(map.get("timeToLiveMillis")));
        } catch (Exception e) {
            throw new a_2("Could not process experiment: " + e.getMessage());
        }
    }
}
