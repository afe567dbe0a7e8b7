// Stand-in for androidx.preference's PreferenceGroup (obfuscated b0() = getPreferenceCount): a preference holding others.
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    public int getPreferenceCount() {
        return children.size();
    }

    public int b0() {
        return getPreferenceCount();
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    public boolean addPreference(Preference preference) {
        // Adds a preference already here a second time in this stub; androidx returns true without
        // adding it again.
        children.add(preference);
        preference.parent = this;
        if (manager != null) {
            preference.onAttachedToHierarchy(manager);
        }
        return true;
    }

    @Override
    void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference child : children) {
            child.onAttachedToHierarchy(manager);
        }
    }

    /** The preference with this key here or in any nested group. */
    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        // A null key is compared here; androidx throws for it.
        if (TextUtils.equals(getKey(), key)) {
            return (T) this;
        }
        for (Preference child : children) {
            if (TextUtils.equals(child.getKey(), key)) {
                return (T) child;
            }
            if (child instanceof PreferenceGroup) {
                T found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
