// Stand-in for the Nimbus SDK's platform state: instance.adInfo is the advertising-id record once the SDK has one.
// The stand-in never starts the platform, so it is not ready.
package core;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdSdk {
    public static AdSdk instance;

    public AdvertisingIdClient.Info adInfo;

    public static boolean isReady() {
        return instance != null;
    }
}
