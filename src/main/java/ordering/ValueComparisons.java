package ordering;

/**
 * Orders keys: nulls first, then by their natural order.
 */
public final class ValueComparisons {
    private ValueComparisons() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareKeys(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
