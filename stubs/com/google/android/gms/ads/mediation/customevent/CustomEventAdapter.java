// Stand-in for Google Mobile Ads' CustomEventAdapter (the mediation adapter that runs custom events).
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventAdapter {
}
