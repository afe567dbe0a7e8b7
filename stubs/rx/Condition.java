// Stand-in for RxJava 2's Predicate under the copied name rx.Condition.
package rx;

public interface Condition {
    boolean test(Object value);
}
