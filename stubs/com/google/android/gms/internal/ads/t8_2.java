// Stand-in for Google Mobile Ads' internal native ad loader service (obfuscated name t8_2): the listeners a load reports to.
package com.google.android.gms.internal.ads;

public class t8_2 {
    public x5.a_2 adListener;
    public adsinternal.NativeLoadedListenerWrapper nativeListener;
    public adsinternal.NativeOptionsParcel options;
}
