// Stand-in for IMA's AdDisplayContainer: the view group ads play in, and companion slots.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import java.util.Collection;

public class AdDisplayContainer {
    private ViewGroup adContainer;

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public void setCompanionSlots(Collection<CompanionAdSlot> slots) {
    }
}
