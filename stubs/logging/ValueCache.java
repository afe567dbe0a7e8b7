// Stand-in for ML Kit's lazily filled single value.
package logging;

public final class ValueCache<T> {
    public T value;
}
