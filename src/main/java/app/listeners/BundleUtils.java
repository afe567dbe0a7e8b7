/*
 * Builds a Bundle with two string entries; equal keys keep only the second value.
 */
package app.listeners;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle createBundle(String key1, String value1, String key2, String value2) {
        Bundle argsBundle = new Bundle();
        argsBundle.putString(key1, value1);
        argsBundle.putString(key2, value2);

        return argsBundle;
    }
}
