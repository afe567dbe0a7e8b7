// Stand-in for ML Kit's SharedPrefManager: the SDK instance id kept in shared preferences.
package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PreferenceProvider {
    private final SharedPreferences prefs;

    public PreferenceProvider(Context context) {
        this.prefs = context.getSharedPreferences("com.google.mlkit.internal", Context.MODE_PRIVATE);
    }

    public synchronized String getMlSdkInstanceId() {
        String id = prefs.getString("ml_sdk_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("ml_sdk_instance_id", id).apply();
        }
        return id;
    }
}
