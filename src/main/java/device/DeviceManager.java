package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import com.zalvaza.tordera.TordeRaApplication;

/**
 * The legacy SDK's device record, kept in the "TordeRaSDK" preferences: the device id (the system's
 * ANDROID_ID, else an id made once and stored) and the legacy user id a pre-Firebase install left.
 */
public class DeviceManager {
    static final String PREFS = "TordeRaSDK";
    static final String KEY_USER_ID = "THEUSERSID";
    static final String KEY_DEVICE_ID = "THEDEVICEID";

    private static DeviceManager instance;

    public final String deviceId;

    private DeviceManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        this.deviceId = id;
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) instance = new DeviceManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    /** The user id of a legacy (pre-Firebase) account on this device, or null. */
    public static String getLegacyUserId() {
        Context context = TordeRaApplication.instance;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
    }
}
