// Stand-in for Google Mobile Ads' internal mediation adapter creator (obfuscated name pb_2).
package com.google.android.gms.internal.ads;

public class pb_2 {
}
