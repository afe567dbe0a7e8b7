// Stand-in for Google Mobile Ads' internal AdListener wrapper handed to the ad loader builder.
package adsinternal;

public class AdListenerWrapper {
    public final x5.a_2 listener;

    public AdListenerWrapper(x5.a_2 listener) {
        this.listener = listener;
    }
}
