// Stand-in for Firebase In-App Messaging's trigger filter (an RxJava Predicate).
package predicates;

public interface ItemFilter {
    boolean matchesTrigger(Object message);
}
