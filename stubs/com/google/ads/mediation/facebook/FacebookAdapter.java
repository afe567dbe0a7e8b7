// Stand-in for the Facebook mediation adapter: only its class is named, as the key of network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
