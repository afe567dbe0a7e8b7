package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import com.zalvaza.tordera.TordeRaApplication;

/**
 * What the app tells servers about this install: app, version, device and OS. toString() is the
 * user agent.
 */
public class DeviceInfo {
    private static DeviceInfo instance;

    public final String appName;
    public final String versionName;
    /** Same as versionName. */
    public final String appVersion;
    public final String bundleId;
    public final String packageName;
    public final String deviceId;
    public final String deviceName;
    /** "tablet" or "phone", from the smallest screen width. */
    public final String deviceType;
    public final String osVersion;
    /** The "user" every legacy REST request carries: the legacy user id, else the device id. */
    public final String userId;

    private DeviceInfo(Context context) {
        packageName = context.getPackageName();
        bundleId = packageName;
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception ignored) {
        }
        versionName = version;
        appVersion = version;
        ApplicationInfo app = context.getApplicationInfo();
        CharSequence label = app != null ? context.getPackageManager().getApplicationLabel(app) : null;
        appName = label != null ? label.toString() : null;
        deviceId = DeviceManager.getInstance(context).deviceId;
        deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        deviceType = isTablet(context.getResources().getConfiguration()) ? "tablet" : "phone";
        osVersion = Integer.toString(Build.VERSION.SDK_INT);
        userId = DeviceManager.getLegacyUserId() != null ? DeviceManager.getLegacyUserId() : deviceId;
    }

    /** A tablet-wide screen: smallest width 600dp or more. */
    public static boolean isTablet(Configuration configuration) {
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static synchronized DeviceInfo from(Context context) {
        if (instance == null) instance = new DeviceInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static DeviceInfo get(Context context) { return from(context); }

    public static DeviceInfo getInstance(Context context) { return from(context); }

    public static String getDeviceId(Context context) { return from(context).deviceId; }

    /** The legacy REST API's access token stored by the legacy SDK, or null. */
    public static String getAccessToken() {
        Context context = TordeRaApplication.instance;
        return context == null ? null
                : context.getSharedPreferences(DeviceManager.PREFS, Context.MODE_PRIVATE).getString("THEACCESSTOKEN", null);
    }

    public static String orUnknown(String value) {
        return value == null || value.isEmpty() ? "unknown" : value;
    }

    /** Safe as a Firestore field name: anything but letters, digits, '-' and '_' becomes '_'. */
    public static String sanitize(String value) {
        return orUnknown(value).replaceAll("[^A-Za-z0-9_-]", "_");
    }

    /** The device, as the sign-in callable receives it. */
    public static Map<String, Object> describe(Context context) {
        DeviceInfo info = from(context);
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", info.deviceId);
        map.put("deviceName", info.deviceName);
        map.put("deviceType", info.deviceType);
        map.put("osVersion", info.osVersion);
        map.put("appName", info.appName);
        map.put("appVersion", info.appVersion);
        map.put("packageName", info.packageName);
        map.put("platform", "Android");
        return map;
    }

    @Override
    public String toString() {
        return orUnknown(appName) + "/" + orUnknown(versionName) + " (Android " + Build.VERSION.RELEASE + "; SDK " + osVersion
                + "; " + deviceName + "; " + deviceType + ")";
    }
}
