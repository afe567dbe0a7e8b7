// Stand-in for Firebase Remote Config's ConfigContainer (obfuscated): the configs and c = fetch time.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.Map;

public class b_2 {
    public final Map<String, String> b;
    public final Date c;

    public b_2(Map<String, String> configs, Date fetchTime) {
        b = configs;
        c = fetchTime;
    }
}
