// Stand-in for a library's single-method test callback.
package functions;

public interface Predicate {
    boolean test(Object value);
}
