// Stand-in for Play services' AdvertisingIdClient: a random advertising id for the process, ad tracking limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * The id is random for each process and ad tracking is always limited, whereas Play services
     * reports the device's own id and setting.
     */
    private static final Info INFO = new Info(UUID.randomUUID().toString(), true);

    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
