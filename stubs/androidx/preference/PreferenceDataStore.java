// Stand-in for androidx.preference's PreferenceDataStore: where a preference keeps its value instead of (here: besides) the default SharedPreferences.
package androidx.preference;

public abstract class PreferenceDataStore {
    public void putString(String key, String value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }

    public String getString(String key, String defValue) {
        return defValue;
    }

    public void putInt(String key, int value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }

    public int getInt(String key, int defValue) {
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("Not implemented on this data store");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }
}
