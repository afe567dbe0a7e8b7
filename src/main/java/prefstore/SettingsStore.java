package prefstore;

import androidx.preference.PreferenceDataStore;

/**
 * Data store of the settings screens: values shown come from the user's settings (getXSetting,
 * defaults here), and values the user sets are saved there through saveSetting.
 */
public abstract class SettingsStore extends PreferenceDataStore {

    public abstract void saveSetting(String key, Object value);

    public boolean getBooleanSetting(String key, boolean defValue) {
        return defValue;
    }

    public String getStringSetting(String key, String defValue) {
        return defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return getBooleanSetting(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        saveSetting(key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return getStringSetting(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        saveSetting(key, value);
    }
}
