package entries;

/**
 * A list entry ordered by its key.
 */
public class KeyedEntry {
    public Object key;
}
