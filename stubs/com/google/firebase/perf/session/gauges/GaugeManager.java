// Stand-in for Firebase Performance's GaugeManager: no CPU or memory gauges are collected here.
package com.google.firebase.perf.session.gauges;

public class GaugeManager {
    private static final GaugeManager instance = new GaugeManager();

    public static GaugeManager getInstance() {
        return instance;
    }
}
