// Stand-in for Firebase Performance's RemoteConfigManager: its values come from the app's Remote Config.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }
}
