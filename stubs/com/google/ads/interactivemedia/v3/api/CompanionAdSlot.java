// Stand-in for IMA's CompanionAdSlot. The stand-in SDK plays no ads, so a slot's container and size go unused.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class CompanionAdSlot {
    public void setContainer(ViewGroup container) {
    }

    public void setSize(int width, int height) {
    }
}
