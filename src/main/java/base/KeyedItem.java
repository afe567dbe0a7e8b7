package base;

import android.text.TextUtils;

/**
 * An item of the app's lists (feed entries, folders, suggestions; base of ads.model.AdInfo): its key (a saved
 * item's document id, a folder or placement name) and its tag (the object it stands for, such as a SavedItem).
 * Compared field by field. Callers read the key also as the item's id.
 */
public class KeyedItem extends Entity {
    public String key;
    public Object tag;

    public KeyedItem(String key) {
        this.key = key;
        this.id = key;
    }

    public boolean isEqualTo(KeyedItem other) {
        return other != null && equalValues(key, other.key) && equalValues(tag, other.tag);
    }

    public static boolean equalStrings(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalValues(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
