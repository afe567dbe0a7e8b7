// Stand-in for IMA's CompanionAdSlot.
package com.google.ads.interactivemedia.v3.api;

public class CompanionAdSlot {
}
