/*
 * Keeps a preference screen in step with the settings stored on the signed-in user's Firestore
 * document. saveSetting writes one key under settings along with a timeUpdated field. The two
 * getters read settings.<key> from userDocument and fall back to the caller's default.
 * applySettings copies the document's values onto matching preferences and then runs
 * syncPreference over the screen; it needs both userDocument and preferenceFragment set beforehand
 * and does nothing otherwise.
 */
package app.browse;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import app.auth.ResultCallback;

import logging.AppLogger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;
import firestoreext.SnapshotSubscription;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import prefstore.SettingsStore;

public class SettingsFragmentHelper extends SettingsStore {
    public androidx.preference.c_2 preferenceFragment = null;
    public ResultCallback<com.google.firebase.firestore.b_2> pendingLoad = null;
    public DocumentSnapshot userDocument = null;
    public boolean proEnabled = false;
    public SnapshotSubscription settingsProvider;

    public final void saveSetting(String str, Object obj) {
        String uid = FirebaseAuth.getInstance().getUid();
        if (uid == null) {
            return;
        }
        // Without a signed-in user nothing is written. Otherwise the nested map puts the value at
        // settings.<key>: saveSetting("sound", true) sends timeUpdated plus settings {sound: true}
        // to users/<uid>.
        HashMap hashMap = new HashMap();
        hashMap.put("timeUpdated", FirestoreIncrement.value);
        HashMap hashMap2 = new HashMap();
        hashMap.put("settings", hashMap2);
        hashMap2.put(str, obj);
        FirebaseFirestore.getInstance().collection("users").document(uid).l(hashMap, FirestoreSetOptions.options);
    }

    public final void syncPreference(Preference preference) {
        // Only preferences with M set are processed. d is called with the preference, then q is
        // set to the inverse of A(), and only when q changes do C(X()) and B() run; the second
        // block repeats that check.
        Preference.g_2 internalListener = preference.M;
        if (internalListener != null) {
            internalListener.d(preference);
            boolean z = true ^ preference.A();
            if (preference.q != z) {
                preference.q = z;
                preference.C(preference.X());
                preference.B();
            }
            boolean dependencyMet = !preference.A();
            if (preference.q != dependencyMet) {
                preference.q = dependencyMet;
                preference.C(preference.X());
                preference.B();
            }
        }
    }

    @Override
    public boolean getBooleanSetting(String str, boolean z) {
        // The default is returned when no document has been loaded or the field is absent; key
        // dark reads settings.dark.
        DocumentSnapshot document = this.userDocument;
        if (document == null) {
            return z;
        }
        Boolean value = document.getBoolean("settings." + str);
        if (value == null) {
            return z;
        }
        return value.booleanValue();
    }

    @Override
    public String getStringSetting(String str, String str2) {
        DocumentSnapshot document = this.userDocument;
        if (document == null) {
            return str2;
        }
        String value = document.getString("settings." + str);
        if (value == null) {
            return str2;
        }
        return value;
    }

    public final void applySettings() {
        if (this.userDocument == null || this.preferenceFragment == null) {
            return;
        }
        // Pro is on only when pro.enabled is TRUE and pro.timeExpired is absent or not yet past:
        // an expiry of yesterday gives false, and no expiry gives true. This runs before the
        // settings check, so it updates even when the document has no settings map.
        this.proEnabled = (((Boolean) this.userDocument.get("pro.enabled", Boolean.class)) != null && this.userDocument.get("pro.enabled", Boolean.class).booleanValue()) && (this.userDocument.getDate("pro.timeExpired") == null || !this.userDocument.getDate("pro.timeExpired").before(new Date()));
        Map settings = (Map) this.userDocument.get("settings");
        if (settings == null) {
            return;
        }
        try {
            Iterator it = settings.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Entries are skipped when no preference matches, the value is null, or the
                // value's type does not fit the preference's kind. A switch is changed only when
                // its O differs from the stored Boolean.
                Preference preference = this.preferenceFragment.findPreference((CharSequence) entry.getKey());
                if (preference != null) {
                    Object value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    if ((value instanceof Boolean) && (preference instanceof SwitchPreference)) {
                        boolean booleanValue = ((Boolean) value).booleanValue();
                        SwitchPreference switchPreference = (SwitchPreference) preference;
                        if (switchPreference.O != booleanValue) {
                            switchPreference.Z(booleanValue);
                        }
                    } else if ((value instanceof Boolean) && (preference instanceof SwitchPreferenceCompat)) {
                        boolean booleanValue2 = ((Boolean) value).booleanValue();
                        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
                        if (switchPreferenceCompat.O != booleanValue2) {
                            switchPreferenceCompat.Z(booleanValue2);
                        }
                    } else if ((value instanceof String) && (preference instanceof EditTextPreference)) {
                        String str = (String) value;
                        EditTextPreference editTextPreference = (EditTextPreference) preference;
                        if (editTextPreference.U != str) {
                            editTextPreference.Z(str);
                        }
                    }
                }
            }
            // Only top-level children and the direct children of top-level categories are synced.
            // Each category's children are synced before the category itself, and deeper nesting
            // is not visited.
            PreferenceGroup preferenceScreen = this.preferenceFragment.getPreferenceScreen();
            int count = preferenceScreen.b0();
            for (int i = 0; i < count; i++) {
                Preference child = preferenceScreen.getPreference(i);
                if (child instanceof PreferenceCategory) {
                    PreferenceCategory preferenceCategory = (PreferenceCategory) child;
                    int childCount = preferenceCategory.b0();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        syncPreference(preferenceCategory.getPreference(i2));
                    }
                }
                syncPreference(child);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
