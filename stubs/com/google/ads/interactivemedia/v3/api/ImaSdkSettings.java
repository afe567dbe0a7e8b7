// Stand-in for IMA's ImaSdkSettings.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private boolean debugMode;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
