// Stand-in for WorkManager's Preference row: a key and its long value.
package workmodel;

public final class KeyValueEntry {
    public final String key;
    public final Long value;

    public KeyValueEntry(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
