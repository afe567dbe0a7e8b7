// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (obfuscated twin: remoteconfig.a_2; c/e/f = getBoolean/getLong/getString): values from the defaults XML.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Answers from the defaults the app sets (its R.xml.remote_config_defaults through
 * setDefaultsAsync / h). There is no server: a fetch completes at once and changes nothing, and
 * activate reports that nothing new was activated. A missing key reads as false, 0 or "".
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final Map<String, String> values = new ConcurrentHashMap<>();

    protected FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return a_2.d();
    }

    /** getInstance() */
    public static FirebaseRemoteConfig d() {
        return a_2.d();
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    public long getLong(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = values.get(key);
        if (value == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** getBoolean() */
    public boolean c(String key) {
        return getBoolean(key);
    }

    /** getLong() */
    public long e(String key) {
        return getLong(key);
    }

    /** getString() */
    public String f(String key) {
        return getString(key);
    }

    /**
     * Values come back as plain strings here; the library's getAll maps each key to a
     * FirebaseRemoteConfigValue.
     */
    public Map<String, String> getAll() {
        return new HashMap<>(values);
    }

    public n8.v_2<Boolean> fetchAndActivate() {
        return n8.l_2.e(Boolean.FALSE);
    }

    /** fetchAndActivate() */
    public n8.v_2<Boolean> a() {
        return fetchAndActivate();
    }

    public n8.v_2<Void> fetch() {
        return n8.l_2.e(null);
    }

    /**
     * The minimum interval is ignored in this stub, while the library uses it to decide whether
     * its cached values are fresh enough to skip a fetch.
     */
    public n8.v_2<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    public n8.v_2<Boolean> activate() {
        return n8.l_2.e(Boolean.FALSE);
    }

    /**
     * The settings are ignored here, whereas the library applies them, such as its fetch timeout
     * and minimum fetch interval.
     */
    public n8.v_2<Void> setConfigSettingsAsync(config.ConfigSettings configSettings) {
        return n8.l_2.e(null);
    }

    /** setConfigSettingsAsync() */
    public n8.v_2<Void> g(config.ConfigSettings configSettings) {
        return setConfigSettingsAsync(configSettings);
    }

    /** Reads a defaults XML: defaultsMap / entry / key + value. */
    public n8.v_2<Void> setDefaultsAsync(int resourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            defaults.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults XML", e);
            // An unreadable defaults XML fails the task in this stub, whereas the library logs the
            // parse error and still sets the defaults it did read.
            return n8.l_2.d(e);
        }
        values.putAll(defaults);
        return n8.l_2.e(null);
    }

    /** setDefaultsAsync(xmlResource) */
    public n8.v_2<Void> h(int resourceId) {
        return setDefaultsAsync(resourceId);
    }

    public n8.v_2<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return n8.l_2.e(null);
    }
}
