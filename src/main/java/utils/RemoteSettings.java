package utils;

import android.content.Context;

import app.auth.ConfigPreferences;

/**
 * Settings that come from Remote Config, possibly overridden in the preferences.
 */
public final class RemoteSettings {

    /** The ad SDK the config currently asks for ("admob", "nimbus", "hybrid" or "no_ads"). */
    public static String getCurrentSdk(Context context) {
        return ConfigPreferences.getAdSdk(context);
    }

    private RemoteSettings() {
    }
}
